/*
 * Scores a number-matching answer and turns recorded answers into upload models, both driven by
 * the NumberGridOptionData it holds. evaluate compares the chosen option id with the data's right
 * answer id and returns a Result2 carrying that id. buildOutput maps each OutputHelperModel to an
 * AnswerModel and looks up the chosen option's text in the same data.
 */
package com.liulishuo.lingochamp.exercise.number

import answer.Answer
import answer.Result2
import com.liulishuo.lingochamp.cccore.agent.AgentFactory
import com.liulishuo.lingochamp.cccore.helper.OutputHelperModel
import com.liulishuo.lingochamp.exercise.base.agent.ActivityConfigAgent
import com.liulishuo.lingochamp.exercise.base.agent.OptionAnswer
import com.liulishuo.lingochamp.exercise.base.data.ActivityConfig
import com.liulishuo.lingochamp.exercise.base.data.answerup.AnswerModel
import com.liulishuo.lingochamp.exercise.base.data.answerup.NumberMatchingAnswer
import logging.Logger2

class NumberGridOptionAgent(
    private val data: NumberGridOptionData,
    private val activityId: String,
    holder: AgentFactory,
    config: ActivityConfig
) : ActivityConfigAgent(holder, config) {

    override fun evaluate(answer: Answer): Result2<*> {
        val result = when (answer) {
            is OptionAnswer -> {
                // Option ids are the positions assigned in NumberGridOptionData.fromActivity, so a
                // match means the picked option came from the checked entry; both outcomes carry
                // the chosen id.
                if (data.rightAnswerOptionId == answer.optionId) {
                    Result2.Success(answer.optionId)
                } else {
                    Result2.Failure(answer.optionId)
                }
            }
            else -> {
                // Any answer that is not an OptionAnswer counts as wrong with -1, which no
                // position-based option id can equal.
                Result2.Failure(-1)
            }
        }
        Logger2.d("NumberFragment", "onAnswered:$result")
        return result
    }

    override fun buildOutput(outputHelperModels: List<OutputHelperModel>): List<Any> {
        val output = outputHelperModels.map {
            AnswerModel().apply {
                when (it.answer) {
                    is Answer.EmptyAnswer -> isTimeout = it.answer.isTimeOut
                    is OptionAnswer -> {
                        numberMatching = NumberMatchingAnswer().apply {
                            correct = it.isCorrect
                            // first throws NoSuchElementException if the answered id is not among
                            // data.options, so answers must come from this same data.
                            text = data.options.first { o -> o.optionId == it.answer.optionId }.content
                        }
                    }
                    else -> {}
                }
                // Set for every answer kind, so empty and unrecognised answers still produce a
                // model tagged with the activity.
                activityId = this@NumberGridOptionAgent.activityId
            }
        }
        Logger2.d("NumberFragment", "prepareOutput outputHelperModels:$outputHelperModels")
        return output
    }
}
