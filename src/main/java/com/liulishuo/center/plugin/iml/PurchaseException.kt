/*
 * Payment exception that carries an integer code beside its message; the message is also passed to
 * Exception.
 */
package com.liulishuo.center.plugin.iml

/**
 * 通用支付异常 统一code&msg
 */
class PurchaseException
@JvmOverloads
constructor(val code: Int, val msg: String) : Exception(msg) {

    companion object {
        /**
         * Code for errors raised on the client side.
         */
        const val CLIENT_ERROR = 0

        /**
         * 页面配置为空
         */
        const val PAGE_CONFIG_EMPTY = -10001
    }
}
