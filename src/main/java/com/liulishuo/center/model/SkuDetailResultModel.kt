/*
 * Wraps a list of SKU products, which has no default value.
 */
package com.liulishuo.center.model

data class SkuDetailResultModel(
    val skuProducts: List<SkuProductModel>
)
