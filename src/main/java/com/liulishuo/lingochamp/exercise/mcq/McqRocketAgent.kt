/*
 * Supplies scripted answers for semi-automatic mode. buildAnswer returns the correct option and
 * buildFallbackAnswer returns a wrong one. In normal mode, onNormalMode marks the correct option
 * on the shared options presenter.
 */
package com.liulishuo.lingochamp.exercise.mcq

import android.app.Activity
import answer.Answer
import com.liulishuo.lingochamp.exercise.base.agent.OptionAnswer
import com.liulishuo.lingochamp.exercise.base.agent.SemiAutoRocketAgent
import com.liulishuo.lingochamp.exercise.base.entity.OptionsPresenter
import logging.Logger2

class McqRocketAgent(
    private val data: McqData,
    private val textOptionsEntity: OptionsPresenter,
    activity: Activity
) : SemiAutoRocketAgent(activity) {
    override val name = "mcq_rock_agent"

    override fun buildAnswer(): Answer {
        return OptionAnswer(data.rightOptionId).also {
            Logger2.d("McqFragment", "rocket right answer: %s", it)
        }
    }

    override fun buildFallbackAnswer(): Answer {
        // Picks the first option whose id differs from rightOptionId; first throws if every option
        // has that id, for example a one-option list.
        return OptionAnswer(data.options.first { it.optionId != data.rightOptionId }.optionId).apply {
            Logger2.d("McqFragment", "rocket wrong answer: %s", this)
        }
    }

    override fun onNormalMode() {
        textOptionsEntity.markOption(data.rightOptionId)
    }
}
