package com.liulishuo.lingochamp.loginregister.model

/**
 * 点击注册，返回的数据model
 */
data class RegisterResponseModel(val challengeType: String, val session: String)
