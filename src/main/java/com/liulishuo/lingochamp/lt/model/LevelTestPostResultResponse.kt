package com.liulishuo.lingochamp.lt.model

/** Answer to a level-test result upload. */
data class LevelTestPostResultResponse(
    val id: String? = null,
    val score: Int = 0
)
