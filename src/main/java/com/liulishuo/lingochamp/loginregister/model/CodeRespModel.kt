package com.liulishuo.lingochamp.loginregister.model

/**
 * 验证码所填写的内容返回model
 * code是接受的字段
 * uid是用户的账号
 */
data class CodeRespModel(val code: String, val uid: String)
