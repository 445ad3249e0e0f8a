/*
 * Turns a raw byte report from the local read-aloud scorer into a ScoreReport. parse decodes the
 * bytes with ReadaloudOutput.from, sends the scorer metrics as a tracking event, logs the main
 * scores, and then fills the report. The overall score is always set. The word scores, sentence
 * details, JSON copy and styled detail text are filled only when both the spoken sentence and its
 * reference text are given; otherwise they keep their empty defaults. The setters are private, so
 * only code inside this class, here parse, can fill the fields.
 */
package com.liulishuo.center.recorder.base

import com.google.gson.Gson
import com.liulishuo.center.recorder.scorer.EndException
import com.liulishuo.deepscorer.ReadaloudOutput
import com.liulishuo.model.course.SentenceInfoModel
import com.liulishuo.model.course.WordInfo
import com.liulishuo.process.scorer.tools.SentenceHelper
import com.liulishuo.ums.UmsAgent2
import app.logging.CenterLog
import org.json.JSONException
import recording.ScoreInputs
import java.util.Arrays

/**
 * 评分结果
 */
class ScoreReport {

    /**
     * Styled per-word score text from SentenceHelper; stays null when no sentence texts were
     * given.
     */
    var detailScore: CharSequence? = null
        private set
    /**
     * JSON form of sentenceInfo, or an empty string when no sentence texts were given.
     */
    var rawReport: String = ""
        private set
    /**
     * The scorer's overall score converted with toInt, which drops any fraction.
     */
    var score: Int = 0
        private set
    var sentenceInfo: SentenceInfoModel = SentenceInfoModel()
        private set
    /**
     * One overall score per scorer word, capped at the number of whitespace-separated tokens in
     * the sentence.
     */
    var wordScores: IntArray = IntArray(0)
        private set

    val sentenceScore: Int = 0

    private var output: ReadaloudOutput? = null

    companion object ScoreReportFactory {

        val gson: Gson = Gson()

        /**
         * Debug-only dump of the byte length, each headline score and the serialized word list.
         */
        private fun logReport(report: ByteArray, output: ReadaloudOutput) {
            CenterLog.logDebug("SCORE_REPORT", "byte array size: ${report.size}")
            CenterLog.logDebug("SCORE_REPORT", "overall: ${output.overall}")
            CenterLog.logDebug("SCORE_REPORT", "integrity: ${output.integrity}")
            CenterLog.logDebug("SCORE_REPORT", "fluency: ${output.fluency}")
            CenterLog.logDebug("SCORE_REPORT", "pronunciation: ${output.pronunciation}")
            CenterLog.logDebug("SCORE_REPORT", "confidence: ${output.confidence}")
            CenterLog.logDebug("SCORE_REPORT", "accuracy: ${output.accuracy}")
            CenterLog.logDebug("SCORE_REPORT", "tempo: ${output.tempo}")
            CenterLog.logDebug("SCORE_REPORT", "words: ${Gson().toJson(output.words)}")
        }

        /**
         * Copies one scorer word into the course model: the word, its overall and pronunciation
         * scores, and each syllable's phones with IPA, letters and pronunciation score, in their
         * original order.
         */
        private fun ReadaloudOutput.Word.toWordInfo(): WordInfo {
            return WordInfo().also { w ->
                w.word = word
                w.scores = WordInfo.Scores().also {
                    it.overall = scores.overall
                    it.pronunciation = scores.pronunciation
                }
                w.syllables = syllables.map {
                    WordInfo.Syllable().also { s ->
                        s.phones = it.phones.map { p ->
                            WordInfo.Syllable.Phone().also { phone ->
                                phone.ipa = p.getIpa()
                                phone.letters = p.getLetters()
                                phone.scores = WordInfo.Syllable.Phone.Scores().also { score ->
                                    score.pronunciation = p.getPronunciation()
                                }
                            }
                        }.toTypedArray()
                    }
                }.toTypedArray()
            }
        }

        // Keeps only the words that are found, in order, in the reference text
        private fun List<ReadaloudOutput.Word>?.toWordInfos(referenceWords: String): Array<WordInfo> {
            val inputBuilder = referenceWords
            // A null or empty word list gives an empty array.
            val words = this ?: return emptyArray()
            if (words.isEmpty()) {
                return emptyArray()
            }
            var result = mutableListOf<WordInfo>()

            var startIndex = 0
            for(i in 0 until words.size) {
                val word = words.getOrNull(i) ?: continue
                val matchIndex = inputBuilder.indexOf(word.word, startIndex, true)
                if (matchIndex < 0) {
                    continue
                }

                // match has the same length as word.word, so startIndex lands just after the
                // matched text.
                val match = inputBuilder.substring(matchIndex, matchIndex + word.word.length)
                startIndex = matchIndex + match.length
                result.add(word.toWordInfo())
            }

            return result.toTypedArray()
        }

        /**
         * The Throws annotation exposes JSONException and EndException to Java callers as checked
         * exceptions.
         */
        @Throws(JSONException::class, EndException::class)
        fun parse(sentence: String?, sentenceReference: String?, report: ByteArray): ScoreReport {
            val output = ReadaloudOutput.from(report)
            // Runs before any field is filled, so the metrics event is sent even when no sentence
            // texts are given.
            UmsAgent2.trackEvent("speech.scorer.local", mutableMapOf(
                    "assessment_metrics" to output.scorerMetrics.asJson()
            ))
            logReport(report, output)
            return ScoreReport().also { r ->
                r.output = output
                r.score = output.overall.toInt()

                // Only the case where both texts are present fills the detail fields; if either
                // input is null, those fields keep their defaults.
                when {
                    sentence != null && sentenceReference != null -> {
                        // The token count sets how many word scores are kept. For example, "good
                        // morning all" gives 3, so only the first three scorer words count. A
                        // missing word list gives an empty array.
                        val words = sentence.split("\\s+".toRegex()).size
                        r.wordScores = output.words?.take(words)
                                ?.map { it.scores.overall.toInt() }
                                ?.toIntArray() ?: intArrayOf()
                        r.sentenceInfo = SentenceInfoModel().also { s ->
                            s.overall = output.overall
                            s.pronunciation = output.pronunciation
                            s.tempo = output.tempo
                            s.accuracy = output.accuracy
                            s.integrity = output.integrity
                            s.confidence = output.confidence
                            s.fluency = output.fluency
                            // Unlike wordScores, this list is filtered against the reference text,
                            // so the two can differ in length.
                            s.words = output.words.toWordInfos(sentenceReference)
                        }
                        r.rawReport = gson.toJson(r.sentenceInfo)
                        // Built from the truncated word scores together with both texts.
                        r.detailScore = SentenceHelper.buildDetailScore(r.wordScores, sentenceReference, sentence)
                    }
                }

            }
        }

        @Throws(JSONException::class, EndException::class)
        fun parseWithTexts(inputs: ScoreInputs.ReferenceTexts?, report: ByteArray): ScoreReport {
            // wordsText is passed as the spoken sentence and sentenceText as the reference; null
            // inputs give a report with only the overall score.
            return parse(inputs?.wordsText, inputs?.sentenceText, report)
        }
    }

    /**
     * Text form for logging; wordScores is printed element by element via Arrays.toString.
     */
    override fun toString(): String {
        return "Report{" +
                "score=" + score +
                ", wordScore=" + Arrays.toString(wordScores) +
                ", sentenceInfo=" + sentenceInfo +
                ", detailScore='" + detailScore + '\''.toString() +
                ", rawReport='" + rawReport + '\''.toString() +
                '}'.toString()
    }
}
