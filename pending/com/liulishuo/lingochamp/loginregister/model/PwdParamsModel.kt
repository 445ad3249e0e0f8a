package com.liulishuo.lingochamp.loginregister.model

import app.build.BuildInfo as PoolConfig
import com.liulishuo.lingochamp.loginregister.security.SignatureHelper

/**
 * 密码登录需要的ParamsModel
 */
data class PwdParamsModel(val uid: String, val pwd: String, val timestampSec: Long) {
    //签名
    val sig: String = SignatureHelper.sign(PoolConfig.getPoolId(), timestampSec, pwd)
}
