/*
 * Pairs a product id with its success value, both required strings.
 */
package com.liulishuo.center.model

data class RestorePurchaseModel(
    val productId:String,
    val success:String
)
