package com.liulishuo.lingochamp.loginregister.model

import app.build.BuildInfo as AuthConfig
import app.build.AppContextHolder
import app.device.ContextHelper as DeviceIdHelper

/**
 * Request body for the set-password step. poolId and deviceId are fixed when the object is built,
 * not when it is sent.
 */
class SetPasswordRequestModel(password: String, val session: String) {
    val challengeType = "SET_PASSWORD"
    val poolId = AuthConfig.getPoolId()
    var pwdResp = PwdRespModel(password)
    val clientPlatform = "ANDROID"
    val deviceId = DeviceIdHelper.getVirtualDeviceId(AppContextHolder.getContext())
    var isSignup = true
}
