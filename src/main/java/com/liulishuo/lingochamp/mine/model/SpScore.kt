package com.liulishuo.lingochamp.mine.model

/** Skill progress per skill, for the performance radar (PerfQualityModel.getSingleSPScore). */
data class SpScore(
    var listening: Float = 0f,
    var speaking: Float = 0f,
    var reading: Float = 0f,
    var vocabulary: Float = 0f,
    var grammar: Float = 0f
)
