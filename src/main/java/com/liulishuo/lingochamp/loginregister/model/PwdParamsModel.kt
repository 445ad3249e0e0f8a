package com.liulishuo.lingochamp.loginregister.model

import app.build.BuildInfo
import hashing.PoolHasher

/**
 * 密码登录需要的ParamsModel
 */
data class PwdParamsModel(val uid: String, val pwd: String, val timestampSec: Long) {
    //签名
    val sig: String = PoolHasher.makeCacheKey(BuildInfo.getPoolId(), timestampSec, pwd)
}
