/*
 * Builds the verify-code request body. It holds fixed challenge type and platform strings, a pool
 * id and device id read once at construction, the entered code paired with the account as uid, and
 * isSignup defaulting to true.
 */
package com.liulishuo.lingochamp.loginregister.model

import app.build.AppContextHolder
import app.build.BuildInfo
import app.device.ContextHelper

/**
 * 校验验证码请求的参数
 */
class CheckVerificationCodeRequestModel(account: String, verificationCode: String, val session: String?) {
    val challengeType = "VERIFY_CODE"
    val poolId = BuildInfo.getPoolId()
    var codeResp = CodeRespModel(verificationCode, account)//code是验证码内容，uid表示username
    val clientPlatform = "ANDROID"
    val deviceId = ContextHelper.getVirtualDeviceId(AppContextHolder.getContext())
    var isSignup: Boolean = true
}
