package com.liulishuo.lingochamp.loginregister.model

import app.build.BuildInfo as PoolConfig
import hashing.PoolHasher as SignatureHelper

data class OauthImplicitParamsModel(val provider: String, val appId: String, val accessToken: String, val timestampSec: Long) {
    /**
     * The signature covers the access token, not the app id.
     */
    val sig = SignatureHelper.makeCacheKey(PoolConfig.getPoolId(), timestampSec, accessToken)
}
