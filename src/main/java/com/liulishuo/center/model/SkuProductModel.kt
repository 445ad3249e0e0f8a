/*
 * Immutable product record pairing a raw price and currency code with a display string.
 */
package com.liulishuo.center.model

data class SkuProductModel(
        val id: String,
        val title: String,
        val price: String,
        val currencyCode: String,
        val displayPrice: String
)
