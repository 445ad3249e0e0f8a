package com.liulishuo.lingochamp.lt.model

/** A stored level-test result of one level, as the server returns it. */
data class LevelTestResultModel(
    val id: String? = null,
    val levelIndex: Int = 0,
    val resultNum: Int = 0,
    val score: Int = 0,
    val createdAt: Long = 0,
    val parts: List<RequestPartModel>? = null
)
