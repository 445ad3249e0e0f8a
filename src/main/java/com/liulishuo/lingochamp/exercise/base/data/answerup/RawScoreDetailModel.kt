/*
 * Holds a serializable copy of a speech-scoring report and builds it from an EngzoScorerReport.
 * The companion's from copies the sentence-level scores first, then rebuilds the nested tree:
 * words, each with a score detail and syllables made of phonemes. Every class is a mutable data
 * class with defaults, so it can be created empty and filled inside apply blocks.
 */
package com.liulishuo.lingochamp.exercise.base.data.answerup

import com.liulishuo.lingochamp.scorer.model.EngzoScorerReport
import java.io.Serializable

/**
 * Every nested type also implements Serializable, which Java serialization of the whole tree
 * requires.
 */
data class RawScoreDetailModel(
    var version: String = "",
    var locale: String = "",
    var amVersion: String = "",
    var smVersion: String = "",
    var snr: String = "",
    var silProb: String = "",
    var overall: Float = 0f,
    var pronunciation: Float = 0f,
    var avgkws: Float = 0f,
    var tempo: Float = 0f,
    var stress: Float = 0f,
    var intonation: Float = 0f,
    var accuracy: Float = 0f,
    var integrity: Float = 0f,
    var confidence: Float = 0f,
    var fluency: Float = 0f,
    var words: List<WordScore>? = null
) : Serializable {

  companion object {
    /** Copies a scorer report into a model, including its words, syllables and phonemes. */
    fun from(model: EngzoScorerReport?): RawScoreDetailModel? {
      // A missing report gives a null model rather than an empty one.
      if (model == null) return null
      val res = RawScoreDetailModel().apply {
        version = model.version
        locale = model.locale
        amVersion = model.amVersion
        smVersion = model.smVersion
        snr = model.snr
        silProb = model.silProb
        overall = model.overall
        pronunciation = model.pronunciation
        avgkws = model.avgkws
        tempo = model.tempo
        stress = model.stress
        intonation = model.intonation
        accuracy = model.accuracy
        integrity = model.integrity
        confidence = model.confidence
        fluency = model.fluency
      }
      // words is set whenever a report exists, so it is an empty list, not null, when the report
      // has no words.
      res.words = arrayListOf<WordScore>().apply {
        model.words?.forEach {
          add(WordScore().apply {
            word = it.word
            scores = WordScoreDetail().apply {
              overall = it.scores.overall
              pronunciation = it.scores.pronunciation
              rawscore = it.scores.rawscore
              // stress, intonation and tone go through toFloat so the report's values fit the
              // Float fields here.
              stress = it.scores.stress.toFloat()
              tempo = it.scores.tempo
              intonation = it.scores.intonation.toFloat()
              tone = it.scores.tone.toFloat()
            }
            // Each syllable keeps only its phones.
            syllables = arrayListOf<Syllable>().apply {
              it.syllables.forEach { syllable ->
                add(Syllable().apply {
                  phones = arrayListOf<Phoneme>().apply {
                    syllable.phones.forEach { p ->
                      add(Phoneme(
                          ipa = p.ipa,
                          letters = p.letters,
                          phone = p.phone,
                          scores = PhonemeScore(p.scores.pronunciation.toInt())
                      ))
                    }
                  }
                })
              }
            }
          })
        }
      }
      return res
    }
  }

  data class Syllable(
      var phones: List<Phoneme>? = null
  ) : Serializable

  data class Phoneme(
      var ipa: String? = null,
      var letters: String? = null,
      var phone: String? = null,
      var scores: PhonemeScore? = null
  ) : Serializable

  /**
   * Only the pronunciation score of a phoneme is kept, as a whole number.
   */
  data class PhonemeScore(
      var pronunciation: Int = 0
  ) : Serializable

  data class WordScoreDetail(
      var overall: Float = 0f,
      var pronunciation: Float = 0f,
      var rawscore: Float = 0f,
      var stress: Float = 0f,
      var tempo: Float = 0f,
      var intonation: Float = 0f,
      var tone: Float = 0f
  ) : Serializable

  data class WordScore(
      var word: String? = null,
      var scores: WordScoreDetail? = null,
      var syllables: List<Syllable>? = null
  ) : Serializable

  data class PositionStat(
      var charStart: Int = 0,
      var charEnd: Int = 0
  ) : Serializable
}
