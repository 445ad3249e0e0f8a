/*
 * Pairs a SKU code with an award limit, defaulting to empty and zero.
 */
package com.liulishuo.center.model

data class AdvertisingRuleModel(var skuCode: String = "", var award_limit: Int = 0)
