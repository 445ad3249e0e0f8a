/*
 * Pairs a purchased product id with a success string value.
 */
package com.liulishuo.lingochamp.web.model

data class PurchaseModel(
    val productId: String,
    val success: String
)
