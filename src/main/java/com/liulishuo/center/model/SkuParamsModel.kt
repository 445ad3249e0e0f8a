/*
 * Carries SKU product id lists, a success string and an optional user action model.
 */
package com.liulishuo.center.model

/**
 * productIdsV2 has no default, so every caller must pass it, even as null.
 */
data class SkuParamsModel(
        val productIds: List<String> = emptyList(),
        val productIdsV2: List<ProductIdsV2>?,
        val success: String = "",
        val umsModel: UserActionModel? = null
)
