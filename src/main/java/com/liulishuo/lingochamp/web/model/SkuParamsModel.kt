/*
 * Holds a list of product ids and a success string together.
 */
package com.liulishuo.lingochamp.web.model

data class SkuParamsModel(val productIds: List<String>, val success: String)
