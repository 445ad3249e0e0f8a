/*
 * Converts a local recorder ScoreReport into the event Score. Sentence-level metrics and per-word
 * scores are copied as floats into a dolemgo Score, which is then wrapped with the report's score
 * and sentenceScore under Score.Kind.SCALE_100.
 */
package com.liulishuo.center.utils

import com.liulishuo.center.recorder.base.ScoreReport
import com.liulishuo.data_event.Score

object ReportScoreConverter {

    fun toScore(report: ScoreReport): Score {
        val sentence = report.sentenceInfo
        val sentenceScore = com.liulishuo.dolemgo.Score(
            // The local report has no version, locale, model versions, snr, silence, keyword,
            // stress or intonation values: those fields stay empty.
            null,
            null,
            null,
            null,
            null,
            null,
            sentence.overall.toFloat(),
            sentence.pronunciation.toFloat(),
            null,
            sentence.tempo.toFloat(),
            null,
            null,
            sentence.accuracy.toFloat(),
            sentence.integrity.toFloat(),
            sentence.confidence.toFloat(),
            sentence.fluency.toFloat(),
            sentence.words.run {
                // Builds one WordScore per word, in the same order. Each detail carries only the
                // word's overall and pronunciation values; the other detail fields and the third
                // WordScore argument stay null.
                this.map {
                    val wordScores = it.scores
                    val scoreDetail = com.liulishuo.dolemgo.Score.WordScoreDetail(
                        wordScores.overall.toFloat(),
                        wordScores.pronunciation.toFloat(),
                        null,
                        null,
                        null,
                        null,
                        null
                    )
                    com.liulishuo.dolemgo.Score.WordScore(
                        it.word,
                        scoreDetail,
                        null
                    )
                }
            },
            null,
            null,
            null
        )
        // Arguments are positional, so their order must match the Score constructor.
        return Score(
            Score.Kind.SCALE_100,
            report.score,
            report.sentenceScore,
            sentenceScore
        )
    }
}
