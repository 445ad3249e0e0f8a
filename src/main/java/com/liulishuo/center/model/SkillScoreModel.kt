/*
 * Holds six skill scores, each of which defaults to zero when omitted.
 */
package com.liulishuo.center.model

data class SkillScoreModel(
    val fluency: Int = 0,
    val grammar: Int = 0,
    val listening: Int = 0,
    val pronunciation: Int = 0,
    val reading: Int = 0,
    val vocabulary: Int = 0
)
