/*
 * Holds the fields sent to create an order; paymentMode is GOOGLE_PLAY unless the caller passes
 * another value.
 */
package com.liulishuo.model.premium

data class CreateOrderRequestModel(
  val productId: String,
  val packageName: String,
  val price: String,
  val priceAmount: String,
  val priceCurrencyCode: String,
  val paymentMode: String = "GOOGLE_PLAY"
)
