/*
 * Holds one required, read-only enable flag, compared by value.
 */
package com.liulishuo.center.model

data class JoinActivityResponseModel(
    val enable: Boolean
)
