/*
 * Plugin contract that supplies the login, register and profile screens as BaseFragment instances,
 * and starts the login flow from an Activity.
 */
package com.liulishuo.center.plugin.iml;

import android.app.Activity;

import com.liulishuo.center.plugin.IPlugin;
import com.liulishuo.model.user.UserInfoModel;
import com.liulishuo.ui.fragment.BaseFragment;

public interface ILoginRegisterPlugin extends IPlugin {

    BaseFragment getLoginFragment();

    BaseFragment getRegisterFragment();

    BaseFragment getProfileFragment(UserInfoModel userInfoModel, String router);

    void startLogin(Activity activity);

}
