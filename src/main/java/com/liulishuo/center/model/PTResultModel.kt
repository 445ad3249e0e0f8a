/*
 * Holds level, fluency, pronunciation, score and skill-score results; every field has a default,
 * so a no-argument instance exists.
 */
package com.liulishuo.center.model

data class PTResultModel(
        val fluencyLevel: Int = 0,
        val level: Int = 0,
        val pronunciationLevel: Int = 0,
        val ptTimestampUsec: Long = 0,
        val score: Int = 0,
        val skillScore: SkillScoreModel = SkillScoreModel()
)
