/*
 * Automatic answering for the locating exercise: buildAnswer picks data.answerIndex as the option,
 * buildFallbackAnswer shifts it by one, and normal mode does nothing extra.
 */
package com.liulishuo.lingochamp.exercise.locating

import android.app.Activity
import com.liulishuo.lingochamp.exercise.base.agent.OptionAnswer
import com.liulishuo.lingochamp.exercise.base.agent.SemiAutoRocketAgent

internal class LocatingRocketAgent(
    private val data: LocatingData,
    activity: Activity
) :
    SemiAutoRocketAgent(activity) {
    /**
     * Always judged correct, since evaluate compares optionId with this same answerIndex.
     */
    override fun buildAnswer(): OptionAnswer {
        return OptionAnswer(data.answerIndex)
    }

    // the option right after the correct one
    override fun buildFallbackAnswer(): OptionAnswer {
        return OptionAnswer(data.answerIndex + 1)
    }

    override fun onNormalMode() {}

    override val name: String get() {
        return "locating_rocket_agent"
    }
}
