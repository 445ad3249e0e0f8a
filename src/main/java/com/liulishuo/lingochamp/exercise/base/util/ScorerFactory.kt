/*
 * Creates a local scorer for one sentence, using a non-strict, non-dubbing engine builder. The
 * caller-supplied parser turns the engine's JSON result into the caller's report type.
 */
package com.liulishuo.lingochamp.exercise.base.util

import android.content.Context
import app.scoring.BaseScorer
import audio.limit.LocalScorerProcessor
import com.liulishuo.lingochamp.scorer.model.LocalScorerReport
import com.liulishuo.lingochamp.scorer.model.ScorableSentence
import com.liulishuo.lingoscorer.EngzoLingoScorerBuilder

object ScorerFactory {
  
  fun <Report : LocalScorerReport> createSentenceScorer(
    context: Context,
    scorableSentence: ScorableSentence,
    parseToReportFromJsonStr: (String) -> Report
  ): BaseScorer<Report> {
    val engzoBuilder = EngzoLingoScorerBuilder()
        .scoreTypes(intArrayOf(2))
        .isStrictMode(false)
        .isDubbing(false)
    return LocalScorerProcessor(
        context,
        parseToReportFromJsonStr,
        scorableSentence,
        engzoBuilder
    )
  }
  
}
