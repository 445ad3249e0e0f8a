/*
 * Pairs a sentence to score with whether recording starts automatically.
 */
package com.liulishuo.lingochamp.exercise.base.entity

import com.liulishuo.lingochamp.scorer.model.ScorableSentence

data class EngzoScorerData(
        val sentence: ScorableSentence,
        val autoStart: Boolean
)
