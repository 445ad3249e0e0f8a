/*
 * Turns a serialized protobuf AssessmentResult into a flat, Java-friendly result object. The
 * static from() parses the bytes and copies the Telis score fields and per-option sub-scores into
 * plain data classes. It also fills the owned ScorerMetrics instance with engine statistics and
 * wraps each knowledge-point score. The nested classes hold only ints, strings and lists, except
 * KPNodeScore, which keeps its source proto and reads correctness and tokenRange from it on each
 * access. With a private constructor, instances come only from from().
 */
package com.liulishuo.deepscorer

import androidx.annotation.Keep
import com.liulishuo.algorithm.speech.SpeechScorerProto
import com.liulishuo.algorithm.speech.TelisProto

@Keep
class TelisOutput private constructor() {

    @Keep
    data class ChooseScore(val choose: Int = 0,
                           val refChoose: Int = 0,
                           val type: Int = 0)

    @Keep
    data class SpottedRuntime(val startTimestampMilli: Int = 0,
                              val endTimestampMilli: Int = 0,
                              val spottedIndex: Int = 0,
                              val spottedText: String = "")

    @Keep
    data class SpottedScore(val confidence: Int,
                            val sentenceIndex: Int)

    @Keep
    data class WordScore(val score: Int = 0,
                         val type: Int = 0,
                         val word: String = "",
                         val prompt: String = "")

    @Keep
    data class SubScore(val overall: Int = 0,
                        val integrity: Int = 0,
                        val fluency: Int = 0,
                        val confidence: Int = 0,
                        val pronunciation: Int = 0,
                        val optionIndex: Int = 0,
                        val decodedText: String = "",
                        val chooseScore: ChooseScore? = null,
                        val spottedRuntime: SpottedRuntime? = null,
                        val spottedScore: List<SpottedScore>? = null,
                        val wordScore: List<WordScore>? = null)

    @Keep
    data class KPNodeScore(val nodeId: String,
                           val nodeScore: Int,
                           val byteRange: Range,
                           val proto: SpeechScorerProto.KPNodeScore) {

        @Keep
        data class Range(val begin: Int, val end: Int)

        // Computed from the retained proto on every read rather than stored, so it cannot drift
        // from proto.
        val correctness: Int
            get() = proto.correctness.number

        val tokenRange: Range
            get() = proto.tokenRange.let { Range(it.begin, it.end) }
    }

    /**
     * Headline score, taken from the first sub-score by from(); it stays 0F when there are no
     * sub-scores.
     */
    var overall: Float = 0F

    var subScore: List<SubScore>? = null

    var status: Int = 0

    var questionType: Int = 0

    var version: String = ""

    // The property getter is exposed to Java as getScorerMetrics_
    @get:JvmName("getScorerMetrics_")
    val scorerMetrics = ScorerMetrics()

    /**
     * Returns the same single instance that from() fills, so callers holding it before or after
     * parsing see one object.
     */
    fun getScorerMetrics(): ScorerMetrics = scorerMetrics

    var outOfSetWords: String = ""

    var kpNodeScoreList: List<KPNodeScore> = emptyList()

    companion object {
        @JvmStatic
        fun from(bs: ByteArray?): TelisOutput {
            // Malformed bytes make parseFrom throw, and from() does not catch it, so the caller
            // gets the exception and no partial result.
            val assessmentResult = SpeechScorerProto.AssessmentResult.parseFrom(bs)
            val telis = assessmentResult.telisScore
            return with(TelisOutput()) {

                questionType = telis.questionType.number

                val first = telis.subScoreList.firstOrNull()
                // SEQUENCE_AND_READ uses the first sub-score's confidence, other types its
                // overall; e.g. overall=80, confidence=65 gives 65F for SEQUENCE_AND_READ and 80F
                // otherwise.
                overall = when (telis.questionType) {
                    TelisProto.Score.QuestionType.SEQUENCE_AND_READ -> first?.confidence?.toFloat() ?: 0F
                    else -> first?.overall?.toFloat() ?: 0F
                }

                version = telis.version
                outOfSetWords = telis.outOfSetWords
                // Nested messages are always wrapped, so chooseScore and spottedRuntime are never
                // null here even when unset in the proto, holding proto defaults instead; enums
                // are stored as their numbers.
                subScore = telis.subScoreList.map {
                    SubScore(
                            it.overall,
                            it.integrity,
                            it.fluency,
                            it.confidence,
                            it.pronunciation,
                            it.optionIndex,
                            it.decodedText,
                            ChooseScore(it.chooseScore.choose, it.chooseScore.refChoose, it.chooseScore.type.number),
                            SpottedRuntime(it.spottedRuntime.startTimestampMilli, it.spottedRuntime.endTimestampMilli,
                                    it.spottedRuntime.spottedIndex, it.spottedRuntime.spottedText),
                            it.spottedScoreList.map { SpottedScore(it.confidence, it.sentenceIndex) },
                            it.wordScoreList.map { WordScore(it.score, it.type.number, it.word, it.prompt) }
                    )
                }
                status = telis.status.number


                val metrics = assessmentResult.metrics
                scorerMetrics.apply {
                    // Marked 1 whenever parsing got this far, since a parse failure would already
                    // have thrown.
                    success = 1
                    audioLengthMsec = metrics.stats.audioLengthMsec
                    engineVersion = metrics.engineVersion
                    resourceVersion = metrics.resVersion
                    latencyMsec = metrics.stats.latencyMsec
                    rtf = metrics.stats.rtf
                }

                // Each entry keeps its proto so correctness and tokenRange can be derived later
                // without copying them now.
                kpNodeScoreList = assessmentResult.kpScoreList.map {
                    KPNodeScore(
                            it.nodeId,
                            it.nodeScore,
                            KPNodeScore.Range(it.byteRange.begin, it.byteRange.end),
                            it
                    )
                }
                // with() yields this block's last value, so the filled instance becomes from()'s
                // result.
                this
            }
        }
    }
}
