/*
 * Purchase parameters holding a nullable upc, a nullable package id and a required success string.
 */
package com.liulishuo.alix.model

data class PurchaseParamModel(
    val upc: String?,
    val packageId: Int?,
    val success: String
) : JSParamsModel()
