package com.liulishuo.center.model

import java.io.Serializable

/**
 * 商品信息Model
 */

data class ProductInfoModel(
    val id: String,
    val externalProductId: String,
    val isTrial: Boolean,
    val subPeriod: DatumTimeSpecModel,
    val trialPeriod: DatumTimeSpecModel,
    val discountPercent: Int,
    val productType: MallProductType,
    val repeatPurchase: Boolean,
    val ftValidTimes: Int,
) : Serializable
