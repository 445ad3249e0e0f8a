/*
 * Carries product, package, price and currency for an order-creation request.
 */
package com.liulishuo.model.pc

data class CreateOrderRequestModel(
    val productId: String,
    val packageName: String,
    val price: String,
    val priceCurrencyCode: String,
    val paymentMode: Int = 19,
)
