/*
 * Supplies the login-register module's fragments and entry point through ILoginRegisterPlugin.
 * Each getter builds a new fragment instance on every call, and the profile getter passes its
 * model and type on to UserInfoFragment.newInstance.
 */
package com.liulishuo.lingochamp.loginregister

import android.app.Activity
import com.liulishuo.center.plugin.iml.ILoginRegisterPlugin
import com.liulishuo.lingochamp.loginregister.activity.RegisterGuideActivity
import com.liulishuo.lingochamp.loginregister.fragment.LoginFragment
import com.liulishuo.lingochamp.loginregister.fragment.RegisterFragment
import com.liulishuo.lingochamp.loginregister.fragment.UserInfoFragment
import com.liulishuo.model.user.UserInfoModel
import com.liulishuo.ui.fragment.BaseFragment

/**
 * 登录注册模块提供的方法实现类
 */
class LoginRegisterPlugin : ILoginRegisterPlugin {
    override fun getLoginFragment(): BaseFragment = LoginFragment()

    override fun getRegisterFragment(): BaseFragment = RegisterFragment()

    override fun getProfileFragment(userInfoModel: UserInfoModel?, type: String)
            : BaseFragment = UserInfoFragment.newInstance(userInfoModel, type)

    /**
     * Starts the register guide rather than a separate login screen; a null activity launches
     * nothing.
     */
    override fun startLogin(activity: Activity?) {
        RegisterGuideActivity.launch(activity)
    }
}
