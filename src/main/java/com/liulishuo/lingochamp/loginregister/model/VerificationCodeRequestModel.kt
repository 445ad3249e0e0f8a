/*
 * Holds the fields of a login-by-code request for an account of a given type. The pool id, device
 * id and timestamp are read once, when the object is built.
 */
package com.liulishuo.lingochamp.loginregister.model

import app.build.BuildInfo
import app.build.AppContextHolder
import com.liulishuo.model.user.AccountType
import app.device.ContextHelper

class VerificationCodeRequestModel(account: String, accountType: AccountType) {
    var authFlow = "LOGIN_BY_CODE"
    val poolId = BuildInfo.getPoolId()
    /**
     * The timestamp is in whole seconds, because integer division by 1000 drops the milliseconds.
     */
    var codeParams = CodeParamsModel(account, accountType, System.currentTimeMillis() / 1000)
    val clientPlatform = "ANDROID"
    val deviceId = ContextHelper.getVirtualDeviceId(AppContextHolder.getContext())
    var isSignup = true
}
