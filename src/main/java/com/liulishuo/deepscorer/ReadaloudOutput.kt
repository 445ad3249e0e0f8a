/*
 * Turns a serialized speech assessment result into one object holding sentence, word, syllable and
 * phone scores, engine metrics and knowledge-point node scores. The companion `from` parses the
 * bytes into an AssessmentResult and reads its readaloud score tree top-down. Word-granularity
 * children become Word objects, whose syllables and phones are built by buildSyllables and
 * addPhone. It then copies the metrics and maps each kp score. Any aspect that is missing leaves
 * its field at zero, so absent data and a real zero score look the same.
 */
package com.liulishuo.deepscorer

import androidx.annotation.Keep
import com.liulishuo.algorithm.speech.ReadaloudProto
import com.liulishuo.algorithm.speech.SpeechScorerProto
import com.google.protobuf.InvalidProtocolBufferException

@Keep
class ReadaloudOutput private constructor() {

    @Keep
    data class KPNodeScore(
        val nodeId: String,
        val nodeScore: Int,
        val byteRange: Range,
        val proto: SpeechScorerProto.KPNodeScore
    ) {
        @Keep
        data class Range(
            val begin: Int,
            val end: Int
        )

        /**
         * Reads the correctness enum's numeric value from the retained proto on each call, rather
         * than from a copied field.
         */
        fun getCorrectness(): Int = proto.correctness.number

        /**
         * Built fresh from the proto's token range on each call. It is separate from byteRange,
         * which `from` copies once when it builds the object.
         */
        fun getTokenRange(): Range =
            Range(proto.tokenRange.begin, proto.tokenRange.end)
    }

    // ==== top-level fields ====
    var integrity: Float = 0f
    var fluency: Float = 0f
    var pronunciation: Float = 0f
    var confidence: Float = 0f
    var accuracy: Float = 0f
    var tempo: Float = 0f
    /**
     * Declared nullable, but `from` always assigns a non-null list, which is empty when no word
     * scores exist.
     */
    var words: List<Word>? = emptyList()
    var overall: Float = 0f

    // The property getter is renamed so that the explicit getScorerMetrics() below can coexist with it
    @get:JvmName("getScorerMetrics_")
    val scorerMetrics = ScorerMetrics()
    var kpNodeScoreList: List<KPNodeScore> = emptyList()

    fun getScorerMetrics(): ScorerMetrics = scorerMetrics

    // ==== Word level ====
    @Keep
    data class Word(
        var word: String,
        var scores: Score,
        var syllables: List<Syllable>
    ) {
        @Keep
        data class Score(
            var overall: Float = 0f,
            var pronunciation: Float = 0f,
            var linked: Int = 0,
            var linkable: Int = 0
        )

        @Keep
        data class Syllable(
            var phones: List<Phone>
        ) {

            /**
             * Pronunciation is the raw integer aspect score, or 0 when the phoneme has no
             * PRONUNCIATION aspect.
             */
            data class Phone(
                private val letters: String,
                private val ipa: String,
                private val pronunciation: Int
            ) {
                fun getIpa(): String = ipa
                fun getLetters(): String = letters
                fun getPronunciation(): Int = pronunciation
            }
        }
    }

    companion object {

        @JvmStatic
        @Throws(InvalidProtocolBufferException::class)
        fun from(bs: ByteArray?): ReadaloudOutput {
            // Malformed bytes make parseFrom throw InvalidProtocolBufferException, which
            // propagates to the caller as declared.
            val result = SpeechScorerProto.AssessmentResult.parseFrom(bs)
            val readaloudScore = result.readaloudScore

            val output = ReadaloudOutput()

            // SENTENCE granularity => overall
            if (readaloudScore.granularity == ReadaloudProto.Score.Granularity.SENTENCE) {
                val generalAspect = readaloudScore.aspectList.firstOrNull {
                    it.name == ReadaloudProto.Aspect.Name.GENERAL
                }
                generalAspect?.let {
                    output.overall = it.score.toFloat()
                }
            }

            // gather Word-level scores
            val wordScores = readaloudScore.subScoreList.filter {
                it.granularity == ReadaloudProto.Score.Granularity.WORD
            }
            val wordList = ArrayList<Word>(wordScores.size)
            for (wordScore in wordScores) {
                val wordPronunciation = wordScore.aspectList.find {
                    it.name == ReadaloudProto.Aspect.Name.PRONUNCIATION
                }?.score?.toFloat() ?: 0f

                val wordGeneral = wordScore.aspectList.find {
                    it.name == ReadaloudProto.Aspect.Name.GENERAL
                }?.score?.toFloat() ?: 0f

                val liaisonLinkableAspect = wordScore.aspectList.find {
                    it.name == ReadaloudProto.Aspect.Name.LIAISON
                }
                // For example, a LIAISON aspect with score 100 gives linkable 1 and linked 1. A
                // score of 80 gives linkable 1 and linked 0. No LIAISON aspect gives 0 for both.
                val linkable = if (liaisonLinkableAspect != null) 1 else 0
                val linked = if (liaisonLinkableAspect != null &&
                    liaisonLinkableAspect.score == 100
                ) 1 else 0

                val wordObj = Word(
                    word = wordScore.content,
                    scores = Word.Score(
                        overall = wordGeneral,
                        pronunciation = wordPronunciation,
                        linked = linked,
                        linkable = linkable
                    ),
                    syllables = buildSyllables(wordScore)
                )
                wordList.add(wordObj)
            }
            output.words = wordList

            // top-level aspects
            output.integrity = readaloudScore.aspectList.find {
                it.name == ReadaloudProto.Aspect.Name.INTEGRITY
            }?.score?.toFloat() ?: 0f

            output.fluency = readaloudScore.aspectList.find {
                it.name == ReadaloudProto.Aspect.Name.FLUENCY
            }?.score?.toFloat() ?: 0f

            output.pronunciation = readaloudScore.aspectList.find {
                it.name == ReadaloudProto.Aspect.Name.PRONUNCIATION
            }?.score?.toFloat() ?: 0f

            // Confidence and accuracy are not read from the proto. They repeat the top-level
            // pronunciation score.
            output.confidence = output.pronunciation
            output.accuracy = output.pronunciation

            output.tempo = readaloudScore.aspectList.find {
                it.name == ReadaloudProto.Aspect.Name.TEMPO
            }?.score?.toFloat() ?: 0f

            // metrics
            val resultMetrics = result.metrics
            // Success is set to 1 on every call that gets past parsing.
            output.scorerMetrics.success = 1
            val stats = resultMetrics.stats
            output.scorerMetrics.audioLengthMsec = stats.audioLengthMsec
            output.scorerMetrics.engineVersion = resultMetrics.engineVersion
            output.scorerMetrics.resourceVersion = resultMetrics.resVersion
            output.scorerMetrics.latencyMsec = stats.latencyMsec
            output.scorerMetrics.rtf = stats.rtf

            // Map all entries of SpeechScorerProto.KPNodeScore => KPNodeScore
            val kpList = ArrayList<KPNodeScore>(result.kpScoreCount)
            for (kpns in result.kpScoreList) {
                val begin = kpns.byteRange.begin
                val end = kpns.byteRange.end
                val byteRange = KPNodeScore.Range(begin, end)
                kpList.add(
                    KPNodeScore(
                        nodeId = kpns.nodeId,
                        nodeScore = kpns.nodeScore,
                        byteRange = byteRange,
                        proto = kpns
                    )
                )
            }
            output.kpNodeScoreList = kpList

            return output
        }

        private fun buildSyllables(score: ReadaloudProto.Score): List<Word.Syllable> {
            val syllables = ArrayList<Word.Syllable>()
            // The layout is chosen from the first child's granularity only. If it is SYLLABLE,
            // each child becomes one syllable built from its own children. Otherwise all children
            // go into a single syllable. A word whose children are two PHONEME scores therefore
            // yields one syllable with two phones. A word with no children takes the else branch
            // and yields one syllable with no phones.
            if (score.subScoreList.firstOrNull()?.granularity == ReadaloudProto.Score.Granularity.SYLLABLE) {
                for (sub in score.subScoreList) {
                    val phones = ArrayList<Word.Syllable.Phone>()
                    for (s2 in sub.subScoreList) {
                        addPhone(s2, phones)
                    }
                    syllables.add(Word.Syllable(phones))
                }
            } else {
                val phones = ArrayList<Word.Syllable.Phone>()
                for (s in score.subScoreList) {
                    addPhone(s, phones)
                }
                syllables.add(Word.Syllable(phones))
            }
            return syllables
        }

        private fun addPhone(
            score: ReadaloudProto.Score,
            list: MutableList<Word.Syllable.Phone>
        ) {
            // Children that are not PHONEME are skipped without error. Such a syllable can end up
            // with an empty phone list.
            if (score.granularity != ReadaloudProto.Score.Granularity.PHONEME) {
                return
            }
            val scorePron = score.aspectList.find {
                it.name == ReadaloudProto.Aspect.Name.PRONUNCIATION
            }?.score ?: 0
            val letters = score.content
            val ipa = score.ipaContent
            list.add(Word.Syllable.Phone(letters, ipa, scorePron))
        }
    }
}
