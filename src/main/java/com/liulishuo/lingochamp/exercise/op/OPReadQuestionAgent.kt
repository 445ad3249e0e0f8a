/*
 * Before the shared read-question flow starts, this points the multi-speed player at the lesson's
 * question audio. It also adds the player's slow-speed state to the parameters the base agent
 * reports.
 */
package com.liulishuo.lingochamp.exercise.op

import com.liulishuo.lingochamp.exercise.base.agent.CommonReadQuestionAgent
import com.liulishuo.lingochamp.exercise.base.data.ActivityConfig
import com.liulishuo.lingochamp.exercise.base.entity.MultiAudioPlayerEntity
import logging.Logger2

internal class OPReadQuestionAgent(
    private val lessonData: OpenQuestionLessonData,
    private val playerEntity: MultiAudioPlayerEntity,
    activityConfig: ActivityConfig
) : CommonReadQuestionAgent(playerEntity, activityConfig, "click_op_audio") {

    override val name: String
        get() = "open_question_read_question_agent"

    override fun onReadQuestionStart() {
        Logger2.d("OpenQuestionFragment", "readQuestion")
        // This must run before the super call so the base flow sees the lesson audio.
        playerEntity.setUrl(lessonData.audioPath)
        super.onReadQuestionStart()
    }

    override fun getAdditionalParams(): Map<String, String>? {
        return mapOf("is_slow_rate" to playerEntity.isSlowSpeed().toString())
    }
}
