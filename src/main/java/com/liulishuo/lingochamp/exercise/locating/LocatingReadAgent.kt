/*
 * Read-question stage for the locating exercise: it hands the question audio player and activity
 * config to CommonReadQuestionAgent and names itself locating_read_agent.
 */
package com.liulishuo.lingochamp.exercise.locating

import com.liulishuo.lingochamp.exercise.base.agent.CommonReadQuestionAgent
import com.liulishuo.lingochamp.exercise.base.data.ActivityConfig
import com.liulishuo.lingochamp.exercise.base.entity.AudioPlayerEntity

internal class LocatingReadAgent(playerEntity: AudioPlayerEntity, activityConfig: ActivityConfig) :
    CommonReadQuestionAgent(playerEntity, activityConfig) {
    override val name: String get() {
        return "locating_read_agent"
    }
}
