/*
 * Purchase result; defaults are empty strings, closeWebview true, luckyBag false, no user action.
 */
package com.liulishuo.center.model

data class PurchaseModel(
    val productId: String = "",
    val success: String = "",
    val closeWebview: Boolean = true,
    val luckyBag: Boolean = false,
    val umsModel:UserActionModel? = null
)
