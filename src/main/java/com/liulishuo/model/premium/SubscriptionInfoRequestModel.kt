/*
 * Carries a purchase token, product and package; the payment mode defaults to Google Play.
 */
package com.liulishuo.model.premium

data class SubscriptionInfoRequestModel(
    val purchaseToken:String,
    val productId:String,
    val packageName:String,
    val paymentMode:String = "GOOGLE_PLAY"
)
