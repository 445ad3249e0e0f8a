/*
 * Builds a token-refresh request body from fixed flow and platform strings, the token pair wrapped
 * in a TokenParamsModel, and a device id read from the application context when each instance is
 * constructed.
 */
package com.liulishuo.net.model

import app.build.AppContextHolder
import app.device.ContextHelper

class RefreshTokenRequestModel(
    token: String,
    refreshToken: String
) {
    val authFlow: String = "REFRESH_TOKEN"
    val refreshTokenParams: TokenParamsModel =
        TokenParamsModel(token, refreshToken)
    val clientPlatform: String = "ANDROID"

    var deviceId: String = ContextHelper.getVirtualDeviceId(AppContextHolder.getContext())
}
