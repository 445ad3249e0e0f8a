package com.liulishuo.alix.model

/**
 * @param errorCode 异常编号
 * @param errorMsg 错误原因信息
 */
data class WebErrorJSResultModel(
        val errorMsg: String,
        val errorCode: Int = 101
) : JSResultModel()
