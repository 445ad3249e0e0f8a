/*
 * Bundles the presale server configuration with its SKU product list; either field may be null.
 */
package com.liulishuo.center.model

data class PresaleConfigModel(
    val serverConfigModel: ServerConfigModel?,
    val skuProducts: List<SkuProductModel>?
)
