/*
 * Builds the send-code parameters. sig comes from the pool id, timestamp and account, and the
 * account goes into mobile for PHONE or into email for EMAIL, so at most one of the two is
 * non-null.
 */
package com.liulishuo.lingochamp.loginregister.model

import app.build.BuildInfo
import hashing.PoolHasher
import com.liulishuo.model.user.AccountType

/**
 * 发送验证码需要的ParamsModel
 */
class CodeParamsModel(account: String, accountType: AccountType, val timestampSec: Long) {
    //签名
    val sig: String = PoolHasher.makeCacheKey(BuildInfo.getPoolId(), timestampSec, account)
    //phone number or email，两个字段
    val mobile = if (accountType == AccountType.PHONE) account else null
    val email = if (accountType == AccountType.EMAIL) account else null
}
