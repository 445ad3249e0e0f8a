/*
 * Builds the password-login request. isSignup is false and can't be changed from outside, and the
 * timestamp is taken in whole seconds at construction, so 12_345_678 ms becomes 12_345.
 */
package com.liulishuo.lingochamp.loginregister.model

import app.build.AppContextHolder
import app.build.BuildInfo
import app.device.ContextHelper

class LoginRequestModel(account: String, pwd: String) {
    var isSignup = false
        private set
    val authFlow = "LOGIN_BY_PWD"
    //池子id
    val poolId = BuildInfo.getPoolId()
    //密码登录参数
    var pwdParams: PwdParamsModel = PwdParamsModel(account, pwd, System.currentTimeMillis() / 1000)

    val clientPlatform = "ANDROID"
    val deviceId = ContextHelper.getVirtualDeviceId(AppContextHolder.getContext())
}
