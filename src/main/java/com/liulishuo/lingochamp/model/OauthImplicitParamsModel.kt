/*
 * Holds implicit-OAuth parameters. sig is a body property, so data-class equals and toString
 * ignore it, while copy recomputes it.
 */
package com.liulishuo.lingochamp.model

import app.build.BuildInfo
import hashing.PoolHasher

data class OauthImplicitParamsModel(
        val provider: String,
        val appId: String,
        val accessToken: String,
        val timestampSec: Long
) {
    // 由 poolId、timestampSec 和 accessToken 计算出的签名
    val sig: String = PoolHasher.makeCacheKey(BuildInfo.poolId, timestampSec, accessToken)
}
