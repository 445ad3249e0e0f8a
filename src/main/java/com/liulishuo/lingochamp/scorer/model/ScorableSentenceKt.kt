/*
 * Maps to the scorer's Sentence using scoreModelPath and spokenText; text is not passed.
 */
@file:JvmName("ScorableSentenceKt")

package com.liulishuo.lingochamp.scorer.model

import com.liulishuo.lingoscorer.EngzoLingoScorerBuilder

fun ScorableSentence.toScorerSentence(): EngzoLingoScorerBuilder.Sentence {
    return EngzoLingoScorerBuilder.Sentence(
        scoreModelPath,
        spokenText
    )
}
