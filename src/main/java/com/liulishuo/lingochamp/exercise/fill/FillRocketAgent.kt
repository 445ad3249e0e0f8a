/*
 * Provides automatic answers for the fill exercise. buildAnswer returns the correct words, which
 * FillAnswerEvaluator grades as a success, and buildFallbackAnswer returns them in a wrong order.
 */
package com.liulishuo.lingochamp.exercise.fill

import android.app.Activity
import answer.Answer
import com.liulishuo.lingochamp.exercise.base.agent.SemiAutoRocketAgent
import com.liulishuo.lingochamp.exercise.fill.entity.FillAnswerAreaEntity

class FillRocketAgent(
    private val data: FillData,
    activity: Activity,
    private val answerEntity: FillAnswerAreaEntity,
) : SemiAutoRocketAgent(activity) {
    override val name: String = "fill_rocket_agent"
    override fun buildAnswer(): Answer {
        // Replaces the entity's next action with one that does nothing before the answer is
        // returned.
        answerEntity.setNextAction {
        }
        return Answer.StringListAnswer(FillFragment.getCorrectWords(data))
    }

    override fun buildFallbackAnswer(): Answer {
        answerEntity.setNextAction {
        }
        // A wrong answer: the correct words with the first and last swapped.
        return FillFragment.getCorrectWords(data).toMutableList().let { words ->
            val firstWords = words.first()
            val lastWords = words.last()
            // Both ends are read before either is written, so [a, b, c] becomes [c, b, a].
            words[0] = lastWords
            words[words.lastIndex] = firstWords
            Answer.StringListAnswer(words)
        }
    }

    override fun onNormalMode() {}
}
