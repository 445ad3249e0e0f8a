/*
 * Plays the lesson's audio as the question through the common read-question flow, using the
 * "click_sr_audio" key and reporting whether slow speed is on.
 */
package com.liulishuo.lingochamp.exercise.sr

import com.liulishuo.lingochamp.exercise.base.agent.CommonReadQuestionAgent
import com.liulishuo.lingochamp.exercise.base.data.ActivityConfig
import com.liulishuo.lingochamp.exercise.base.entity.MultiAudioPlayerEntity
import logging.Logger2

/**
 * Plays the sentence repetition audio as the question.
 */
class SpeechRecognitionReadQuestionAgent(
    private val lessonData: SentenceRepetitionLessonData,
    private val playerEntity: MultiAudioPlayerEntity,
    activityConfig: ActivityConfig
) : CommonReadQuestionAgent(
    playerEntity,
    activityConfig,
    "click_sr_audio"
) {

    private var agentName = "speech_recognition_read_question_agent"

    override fun onReadQuestionStart() {
        Logger2.d("SentenceRepetitionFragment", "readQuestion")

        // The url must be set before super starts the common flow, so the lesson audio plays
        // rather than whatever the player last held.
        playerEntity.setUrl(lessonData.audioPath)
        super.onReadQuestionStart()
    }

    /**
     * isSlowSpeed is sent as the string "true" or "false".
     */
    override fun getAdditionalParams(): Map<String, String>? {
        return mapOf(
            "is_slow_rate" to playerEntity.isSlowSpeed().toString()
        )
    }

    override val name: String
        get() = agentName
}
