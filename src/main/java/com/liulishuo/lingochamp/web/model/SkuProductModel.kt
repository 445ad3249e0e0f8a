package com.liulishuo.lingochamp.web.model

/**
 * id: SKU id
 * title: SKU title
 * price: 价格数字
 * currencyCode: 货币代码
 * displayPrice: 显示的价格
 */
data class SkuProductModel(
    val id: String,
    val title: String,
    val price: String,
    val currencyCode: String,
    val displayPrice: String
)
