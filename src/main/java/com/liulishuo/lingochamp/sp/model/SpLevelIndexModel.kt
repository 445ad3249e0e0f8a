/*
 * Wraps a zero-based-by-default level index in a single field.
 */
package com.liulishuo.lingochamp.sp.model

data class SpLevelIndexModel(
        val levelIndex: Int = 0
)
