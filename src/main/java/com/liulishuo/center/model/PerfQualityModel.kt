/*
 * Holds a learner's performance figures and turns the per-skill progress list into an SpScore,
 * filling its five skill fields by lesson kind; the conversion sits in the companion, so callers
 * can use it without an instance.
 */
package com.liulishuo.center.model

import com.liulishuo.core_course.SessionKind
import com.liulishuo.lingochamp.mine.model.SpScore

data class PerfQualityModel(
    val answerAccuracy: Float = 0F,
    val sentenceRepeatAccuracy: Float = 0F,
    val studyFrequency: Float = 0F,
    val allSkillProgress: List<SkillProgressModel>? = null,
    val lastThirtyDaySkillProgress: List<DailySkillProgressModel>? = null
) {

    /**
     * Computed on every read, so each access builds a new SpScore from the current
     * allSkillProgress.
     */
    val allSPScore: SpScore
        get() = getSingleSPScore(allSkillProgress)

    companion object {

        // Collects each skill's progress into a single score holder.
        fun getSingleSPScore(list: List<SkillProgressModel>?): SpScore {
            // A null or empty list returns this SpScore just as its no-argument constructor builds
            // it.
            val score = SpScore()
            list?.forEach {
                // If a kind appears twice, the later entry's progress overwrites the earlier one;
                // kinds outside these five are skipped.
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


}
