/*
 * Immutable wrapper around one nullable status string, compared by value.
 */
package com.liulishuo.center.model

data class TripartiteResultModel(
    val status: String?
)
