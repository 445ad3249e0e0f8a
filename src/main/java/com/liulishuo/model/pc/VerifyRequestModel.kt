/*
 * Carries a receipt, product, package and nullable order id, with paymentMode defaulting to 19.
 */
package com.liulishuo.model.pc

data class VerifyRequestModel(
    val receipt: String,
    val productId: String,
    val packageName: String,
    val orderId: String?,
    val paymentMode: Int = 19,
)
