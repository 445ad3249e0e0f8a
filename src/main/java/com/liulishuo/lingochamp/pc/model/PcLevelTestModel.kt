/*
 * Level-test entry holding its score as text, a lock flag, the stars needed to unlock it, and its
 * level id.
 */
package com.liulishuo.lingochamp.pc.model

data class PcLevelTestModel(
    val score: String,
    val isLocked: Boolean,
    val unlockStars: Int,
    val levelId: String
)
