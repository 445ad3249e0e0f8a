/*
 * Wraps the single order id string of an order-creation response.
 */
package com.liulishuo.model.pc

data class CreateOrderResponseModel(
    val orderId: String,
)
