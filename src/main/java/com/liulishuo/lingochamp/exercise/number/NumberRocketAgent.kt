/*
 * Supplies scripted answers for the number grid exercise by overriding hooks of
 * SemiAutoRocketAgent. It builds the right option, falls back to a wrong option, and in normal
 * mode moves the grid controller to the right option id.
 */
package com.liulishuo.lingochamp.exercise.number

import android.app.Activity
import answer.Answer
import app.number.NumberGridController
import com.liulishuo.lingochamp.exercise.base.agent.OptionAnswer
import com.liulishuo.lingochamp.exercise.base.agent.SemiAutoRocketAgent

class NumberRocketAgent(
    private val numberGridOptionsEntity: NumberGridController,
    private val numberGridOptionData: NumberGridOptionData,
    activity: Activity
) : SemiAutoRocketAgent(activity) {
    override fun buildAnswer(): Answer {
        return OptionAnswer(numberGridOptionData.rightAnswerOptionId)
    }

    override fun buildFallbackAnswer(): Answer {
        // With three distinct position ids at most one equals the right id, so first always finds
        // a wrong option.
        return OptionAnswer(numberGridOptionData.options.first { o -> o.optionId != numberGridOptionData.rightAnswerOptionId }.optionId)
    }

    private val agentName = "number_rocket_agent"

    override fun onNormalMode() {
        numberGridOptionsEntity.setCurrentIndex(numberGridOptionData.rightAnswerOptionId)
    }

    override val name: String get() = agentName
}
