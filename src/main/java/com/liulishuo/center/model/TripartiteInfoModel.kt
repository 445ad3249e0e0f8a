/*
 * Immutable holder of two string lists, either of which may be null.
 */
package com.liulishuo.center.model

data class TripartiteInfoModel(
    val bizProductTags: List<String>?,
    val bizTypes: List<String>?
)
