package com.liulishuo.lingochamp.loginregister.model

import base.app.global.config.PoolConfig
import com.liulishuo.lingochamp.loginregister.security.SignatureHelper

data class OauthImplicitParamsModel(val provider: String, val appId: String, val accessToken: String, val timestampSec: Long) {
    /**
     * The signature covers the access token, not the app id.
     */
    val sig = SignatureHelper.sign(PoolConfig.getPoolId(), timestampSec, accessToken)
}
