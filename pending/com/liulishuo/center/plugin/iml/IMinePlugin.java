package com.liulishuo.center.plugin.iml;

import android.app.Activity;
import android.content.Context;

import com.liulishuo.model.common.SettingsModel;
import com.liulishuo.model.user.UserInfoModel;
import com.liulishuo.ui.fragment.BaseActivity;

import io.reactivex.Single;

import plugin.ThanosApiListener;

/**
 * Entry points for the mine section; most only need a Context to start from.
 */
public interface IMinePlugin extends ThanosApiListener {
    void openMineAccount(Context context);

    void openMineCourses(Context context);

    void openMineDownloads(Context context);

    void openMineFavorites(Context context);

    void openMineHelp(Context context);

    void openMineMessages(Context context);

    void openMineOrders(Context context);

    /**
     * Unlike the other open methods, settings needs an Activity rather than a plain Context.
     */
    void openMineSettings(Activity activity);

    void openMineWebPage(Context context, String url);

    void saveSettings(Context context, SettingsModel setting);

    void setMineRedDot(Context context, boolean exist);

    void showMineProfile(BaseActivity baseActivity);

    Single<UserInfoModel> updateUserInfo(UserInfoModel user);

    Single<Long> getUserInfoObservable();


}
