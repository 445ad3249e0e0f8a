/*
 * Holds the fields of a password-setting request, with the password wrapped in PwdRespModel. The
 * pool id and device id are read once, when the object is built.
 */
package com.liulishuo.lingochamp.loginregister.model

import app.build.BuildInfo
import app.build.AppContextHolder
import app.device.ContextHelper

class SetPasswordRequestModel(password: String, val session: String) {
    val challengeType = "SET_PASSWORD"
    val poolId = BuildInfo.getPoolId()
    var pwdResp = PwdRespModel(password)
    val clientPlatform = "ANDROID"
    val deviceId = ContextHelper.getVirtualDeviceId(AppContextHolder.getContext())
    var isSignup = true
}
