/*
 * Purchase receipt details for verification, and paymentMode defaults to "GOOGLE_PLAY".
 */
package com.liulishuo.model.premium

data class VerifyRequestModel(val receipt : String, val productId : String, val packageName : String, val orderId : String, val paymentMode : String = "GOOGLE_PLAY")
