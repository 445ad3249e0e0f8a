/*
 * Holds the fields of a third-party login request made from an OAuth provider token. The pool id,
 * device id and timestamp are all fixed when the object is built.
 */
package com.liulishuo.lingochamp.loginregister.model

import app.build.BuildInfo
import app.build.AppContextHolder
import app.device.ContextHelper

class ThirdPartyLoginRequestModel(provider: String, appId: String, accessToken: String, val isSignup: Boolean) {
    val authFlow = "OAUTH_IMPLICIT"
    val poolId = BuildInfo.getPoolId()
    /**
     * The timestamp is in whole seconds: 1700000000123 ms divided by 1000 gives 1700000000.
     */
    val oauthImplicitParams = OauthImplicitParamsModel(provider, appId, accessToken, System.currentTimeMillis() / 1000)
    val clientPlatform = "ANDROID"
    val deviceId = ContextHelper.getVirtualDeviceId(AppContextHolder.getContext())
}
