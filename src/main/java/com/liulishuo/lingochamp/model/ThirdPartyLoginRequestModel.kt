/*
 * Builds a third-party login request with the fixed OAUTH_IMPLICIT flow and ANDROID platform, the
 * build pool id, a device id and nested OAuth params.
 */
package com.liulishuo.lingochamp.model

import app.build.AppContextHolder
import app.build.BuildInfo
import app.device.ContextHelper

class ThirdPartyLoginRequestModel(
        provider: String,
        appId: String,
        accessToken: String,
        val isSignup: Boolean
) {
    val authFlow = "OAUTH_IMPLICIT"
    val poolId = BuildInfo.poolId
    /**
     * The timestamp is taken once in whole seconds, e.g. 12345678 ms becomes 12345, and it also
     * feeds sig.
     */
    val oauthImplicitParams: OauthImplicitParamsModel = OauthImplicitParamsModel(provider = provider, appId = appId, accessToken = accessToken, timestampSec = System.currentTimeMillis() / 1000)
    val clientPlatform = "ANDROID"
    val deviceId = ContextHelper.getVirtualDeviceId(AppContextHolder.getContext())
}
