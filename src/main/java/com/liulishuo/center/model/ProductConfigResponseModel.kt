package com.liulishuo.center.model

/**
 * 商品配置Response
 */
data class ProductConfigResponseModel(
    val productConfigs: List<ProductInfoModel>,
    val userStates: List<UserPresaleStateModel>

)
