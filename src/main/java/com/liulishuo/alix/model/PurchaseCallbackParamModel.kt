/*
 * Result model that carries an order id string as a JSResultModel.
 */
package com.liulishuo.alix.model

data class PurchaseCallbackParamModel(
    val orderId: String
) : JSResultModel()
