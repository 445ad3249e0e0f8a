/*
 * Wraps a single orderId string in a data class.
 */
package com.liulishuo.model.premium

data class CreateOrderResponseModel(val orderId: String)
