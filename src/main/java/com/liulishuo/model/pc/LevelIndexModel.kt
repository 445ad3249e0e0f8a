/*
 * Immutable level snapshot; defaults are index 0, highest index -1, UNKNOWN level.
 */
package com.liulishuo.model.pc

data class LevelIndexModel(
    val levelIndex: Int = 0,
    val highestLevelIndex: Int = -1,
    val highestPsLevel: PSLevel = PSLevel.UNKNOWN,
)
