/*
 * sig is declared in the body and derived from the access token, so it is left out of equals and
 * hashCode.
 */
package com.liulishuo.lingochamp.loginregister.model

import app.build.BuildInfo
import hashing.PoolHasher

data class OauthImplicitParamsModel(val provider: String, val appId: String, val accessToken: String, val timestampSec: Long) {
    val sig = PoolHasher.makeCacheKey(BuildInfo.getPoolId(), timestampSec, accessToken)
}
