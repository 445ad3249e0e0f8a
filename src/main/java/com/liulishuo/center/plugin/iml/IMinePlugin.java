/*
 * Declares the personal section's contract: opening settings, profile, message, help, rating,
 * record, level and notification screens, scheduling a daily reminder and saving settings. It also
 * has two RxJava Single queries: getTodayStudyDuration emits a Long, and updateUserInfo emits a
 * UserInfoModel for the one passed in.
 */
package com.liulishuo.center.plugin.iml;

import android.app.Activity;
import android.content.Context;

import com.liulishuo.model.common.SettingsModel;
import com.liulishuo.model.user.UserInfoModel;
import com.liulishuo.ui.fragment.BaseActivity;

import io.reactivex.Single;

import plugin.CenterPlugin;

public interface IMinePlugin extends CenterPlugin {
    void openAutoPlaySetting(BaseActivity baseActivity);

    void openSettings(Context context);

    Single<Long> getTodayStudyDuration();

    void openMineSettings(Activity activity);

    void openMessageCenter(Context context);

    void scheduleDailyRemind(Context context);

    void openEditProfile(Context context);

    void openHelpCenter(Context context);

    void openNotifySetting(Context context, boolean enable);

    Single<UserInfoModel> updateUserInfo(UserInfoModel user);

    void openRateUs(Context context);

    void openLearningRecord(Context context, String type);

    void openLevelSetting(Context context);

    void saveSettings(Context context, SettingsModel setting);
}
