/*
 * Holds a nullable success string and an optional list of TripartiteInfoModel conditions.
 */
package com.liulishuo.center.model

data class UserTripartiteModel(
        val success: String?,
        val conditions: List<TripartiteInfoModel>?
)
