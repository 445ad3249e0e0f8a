/*
 * Builds the read-question sequence: a reset followed by the question audio, or by nothing when no
 * player entity was given.
 */
package com.liulishuo.lingochamp.exercise.mcp

import com.liulishuo.lingochamp.exercise.base.agent.CommonReadQuestionAgent
import com.liulishuo.lingochamp.exercise.base.data.ActivityConfig
import com.liulishuo.lingochamp.exercise.base.entity.AudioPlayerEntity
import rx.Completable

class MCPReadQuestionAgent(data: MCPData, audioPlayerEntity: AudioPlayerEntity?, activityConfig: ActivityConfig) : CommonReadQuestionAgent(audioPlayerEntity, activityConfig, "click_audio_play") {
    private var audioEntity: AudioPlayerEntity? = audioPlayerEntity

    override val name: String get() {
        return "mcp_read_question_agent"
    }

    override fun buildPlayCompletable(): Completable {
        // Plays the question audio after the reset, if there is one.
        return Completable.fromAction {
            reset()
        }.andThen(audioEntity?.let { playAudio(it, true) } ?: Completable.complete())
    }
}
