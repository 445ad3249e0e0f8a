package com.liulishuo.center.model

import java.io.Serializable

/**
 * 商品 IDs
 */
data class ProductIdsV2(
    val id: String,
    val priority: Int,
    val recommend: Boolean,
    val productType: MallProductType,
    val doubleType: PresaleDoubleType
): Serializable
