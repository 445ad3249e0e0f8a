package com.liulishuo.lingochamp.loginregister.model

import app.build.BuildInfo as PoolConfig
import hashing.PoolHasher as SignatureHelper

/**
 * 密码登录需要的ParamsModel
 */
data class PwdParamsModel(val uid: String, val pwd: String, val timestampSec: Long) {
    //签名
    val sig: String = SignatureHelper.makeCacheKey(PoolConfig.getPoolId(), timestampSec, pwd)
}
