/*
 * Judges and reports locating answers: evaluate compares an option answer with the data's
 * answerIndex, and buildOutput turns each recorded attempt into an AnswerModel tagged with the
 * activity id.
 */
package com.liulishuo.lingochamp.exercise.locating

import answer.Answer
import answer.Result2
import com.liulishuo.lingochamp.cccore.agent.AgentFactory
import com.liulishuo.lingochamp.cccore.helper.OutputHelperModel
import com.liulishuo.lingochamp.exercise.base.agent.ActivityConfigAgent
import com.liulishuo.lingochamp.exercise.base.agent.OptionAnswer
import com.liulishuo.lingochamp.exercise.base.data.ActivityConfig
import com.liulishuo.lingochamp.exercise.base.data.answerup.AnswerModel
import com.liulishuo.lingochamp.exercise.base.data.answerup.LocatingAnswer
import logging.Logger2

internal class LocatingResultAgent(
    holder: AgentFactory, private val activityId: String,
    config: ActivityConfig, private val data: LocatingData
) : ActivityConfigAgent(holder, config) {
    /**
     * Only an OptionAnswer can succeed, and the result carries the chosen optionId either way. For
     * example, with answerIndex 2, option 2 gives Success(2), option 1 gives Failure(1), and any
     * other answer type gives Failure(0).
     */
    override fun evaluate(answer: Answer): Result2<Int> {
        return if (answer is OptionAnswer) {
            if (data.answerIndex == answer.optionId) Result2.Success(answer.optionId) else Result2.Failure(answer.optionId)
        } else Result2.Failure(0)
    }

    override fun buildOutput(outputHelperModels: List<OutputHelperModel>): List<Any> {
        val answers: MutableList<Any> = ArrayList<Any>(outputHelperModels.size)

        for (model in outputHelperModels) {
            val answerModel: AnswerModel = AnswerModel()
            val answer: LocatingAnswer = LocatingAnswer()
            val answer1: Answer? = model.answer
            // Empty answers record only the timeout flag; the LocatingAnswer is still attached
            // with its default values.
            if (answer1 is Answer.EmptyAnswer) {
                answerModel.isTimeout = model.answer.isTimeOut
            } else {
                if (answer1 is OptionAnswer) {
                    answer.correct = model.isCorrect
                    // optionId is used as an index into optionIndexes, so the reported answer is
                    // the value stored at that position, not the option id itself.
                    answer.answer =
                        data.optionIndexes[(model.answer as OptionAnswer).optionId]
                }
            }
            answerModel.locating = answer
            answerModel.activityId = activityId
            answers.add(answerModel)
        }
        Logger2.d("LocatingFragment", "prepareOutput " + answers + ",outputHelperModels:" + outputHelperModels)
        return answers
    }
}
