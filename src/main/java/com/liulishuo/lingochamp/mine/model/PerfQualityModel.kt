/*
 * Bundles accuracy, frequency and skill progress figures, and folds a list of per-skill progress
 * entries into one SpScore by lesson kind.
 */
package com.liulishuo.lingochamp.mine.model

import com.liulishuo.core_course.SessionKind

data class PerfQualityModel(
        val answerAccuracy: Float = 0f,
        val sentenceRepeatAccuracy: Float = 0f,
        val studyFrequency: Float = 0f,
        val allSkillProgress: List<SkillProgressModel>? = null,
        val lastThirtyDaySkillProgress: List<DailySkillProgressModel>? = null)
{

  companion object {
    /**
     * Starts from a fresh SpScore and sets the field matching each entry's lessonKind. Kinds
     * outside the five listed are skipped, a null list returns the untouched SpScore, and a
     * repeated kind keeps the last entry's progress.
     */
    fun getSingleSPScore(skillProgressModel: List<SkillProgressModel>?): SpScore {
      val score = SpScore()
      skillProgressModel?.forEach {
        when (it.lessonKind) {
          SessionKind.Enum.LISTENING -> score.listening = it.progress
          SessionKind.Enum.SPEAKING -> score.speaking = it.progress
          SessionKind.Enum.READING -> score.reading = it.progress
          SessionKind.Enum.VOCABULARY -> score.vocabulary = it.progress
          SessionKind.Enum.GRAMMAR -> score.grammar = it.progress
          else -> {}
        }
      }
      return score
    }
  }

  fun getAllSPScore(): SpScore {
      return getSingleSPScore(allSkillProgress)
  }
}
