package com.liulishuo.center.model

import com.liulishuo.core_course.SessionKind
import progress.AgentAdapter

data class PerfQualityModel(
    val answerAccuracy: Float = 0F,
    val sentenceRepeatAccuracy: Float = 0F,
    val studyFrequency: Float = 0F,
    val allSkillProgress: List<SkillProgressModel>? = null,
    val lastThirtyDaySkillProgress: List<DailySkillProgressModel>? = null
) {

    /**
     * Computed on every read, so each access builds a new AgentAdapter from the current
     * allSkillProgress.
     */
    val allSPScore: AgentAdapter
        get() = getSingleSPScore(allSkillProgress)

    companion object {

        // Collects each skill's progress into a single score holder.
        fun getSingleSPScore(list: List<SkillProgressModel>?): AgentAdapter {
            val score = AgentAdapter()
            list?.forEach {
                when (it.lessonKind) {
                    SessionKind.Enum.LISTENING -> score.setListening(it.progress)
                    SessionKind.Enum.SPEAKING -> score.setSpeaking(it.progress)
                    SessionKind.Enum.READING -> score.setReading(it.progress)
                    SessionKind.Enum.VOCABULARY -> score.setVocabulary(it.progress)
                    SessionKind.Enum.GRAMMAR -> score.setGrammar(it.progress)
                    else -> {}
                }
            }
            return score
        }
    }


}
