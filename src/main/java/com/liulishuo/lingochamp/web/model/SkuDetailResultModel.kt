/*
 * Wraps a list of SkuProductModel entries as one result value.
 */
package com.liulishuo.lingochamp.web.model

data class SkuDetailResultModel(
    val skuProducts: List<SkuProductModel>
)
