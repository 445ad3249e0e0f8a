package com.liulishuo.lingochamp.loginregister.model

import app.build.BuildInfo as AuthConfig
import app.build.AppContextHolder
import com.liulishuo.model.user.AccountType
import app.device.ContextHelper as DeviceIdHelper

class VerificationCodeRequestModel(account: String, accountType: AccountType) {
    var authFlow = "LOGIN_BY_CODE"
    val poolId = AuthConfig.getPoolId()
    /**
     * Seconds since the epoch, captured at construction; e.g. 2999 ms becomes 2, so a reused
     * instance carries a stale time.
     */
    var codeParams = CodeParamsModel(account, accountType, System.currentTimeMillis() / 1000)
    val clientPlatform = "ANDROID"
    val deviceId = DeviceIdHelper.getVirtualDeviceId(AppContextHolder.getContext())
    var isSignup = true
}
