/*
 * Pairs a restored purchase's product id with a success string.
 */
package com.liulishuo.lingochamp.web.model

data class RestorePurchaseModel(
        val productId: String,
        val success: String
)
