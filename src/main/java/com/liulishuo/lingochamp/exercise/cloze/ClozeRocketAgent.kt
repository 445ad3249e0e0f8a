/*
 * Produces canned answers for the semi-auto rocket flow. buildAnswer returns the expected answers,
 * and buildFallbackAnswer picks, for each blank word, the first option that is not among any
 * expected answer.
 */
package com.liulishuo.lingochamp.exercise.cloze

import android.app.Activity
import answer.Answer
import com.liulishuo.lingochamp.exercise.base.agent.SemiAutoRocketAgent

class ClozeRocketAgent(
    private val clozeData: ClozeData, activity: Activity
) : SemiAutoRocketAgent(activity) {

    override val name: String
        get() = "cloze_rocket_agent"

    override fun buildAnswer(): Answer {
        return Answer.StringListAnswer(clozeData.answer, false)
    }

    override fun buildFallbackAnswer(): Answer {
        val wrongAnswer = clozeData.clozeWords
            .filter { it.isBlank }
            .map { clozeWord ->
                clozeWord.options.first { !clozeData.answer.contains(it) }
            }
        return Answer.StringListAnswer(wrongAnswer, false)
    }

    override fun onNormalMode() {
    }
}
