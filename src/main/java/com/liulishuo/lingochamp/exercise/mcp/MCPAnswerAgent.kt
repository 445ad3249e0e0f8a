/*
 * Turns multiple-choice answers into upload models, and grades a chosen option against the
 * exercise data. evaluate compares an OptionAnswer's id with data.rightOptionId and returns
 * Success or Failure carrying that id. buildOutput then takes one OutputHelperModel per attempt
 * and makes one AnswerModel each, tagged with activityId. Each model holds either the timeout flag
 * or a MultiChoiceQuestionAnswer built from the matching entry in data.options.
 */
package com.liulishuo.lingochamp.exercise.mcp

import com.liulishuo.lingochamp.cccore.agent.AgentFactory
import answer.Answer
import answer.Result2
import com.liulishuo.lingochamp.cccore.helper.OutputHelperModel
import com.liulishuo.lingochamp.exercise.base.agent.ActivityConfigAgent
import com.liulishuo.lingochamp.exercise.base.agent.OptionAnswer
import com.liulishuo.lingochamp.exercise.base.data.ActivityConfig
import com.liulishuo.lingochamp.exercise.base.data.answerup.AnswerModel
import com.liulishuo.lingochamp.exercise.base.data.answerup.MultiChoiceQuestionAnswer
import com.liulishuo.lingochamp.exercise.base.data.shared.Option
import logging.Logger2

class MCPAnswerAgent(private val data: MCPData, private val activityId: String, holder: AgentFactory, config: ActivityConfig) : ActivityConfigAgent(holder, config) {


    /**
     * Output keeps the input's order and size. An answer that is neither EmptyAnswer nor
     * OptionAnswer still yields a model, with an empty MultiChoiceQuestionAnswer.
     */
    override fun buildOutput(outputHelperModels: List<OutputHelperModel>): List<Any> {
        val models = ArrayList<Any>(outputHelperModels.size)
        for (outputHelperModel in outputHelperModels) {
            val model = AnswerModel()
            val multiChoiceQuestionAnswer = MultiChoiceQuestionAnswer()
            val answer = outputHelperModel.answer
            if (answer is Answer.EmptyAnswer) {
                model.isTimeout = answer.isTimeOut
            } else if (answer is OptionAnswer) {
                // first throws NoSuchElementException when no option in data.options has the
                // answered id.
                val option = data.options.first {
                    it.optionId == answer.optionId
                }
                // Text options send their content as type 1, audio options their resourceId as
                // type 2, and picture options their resourceId as type 3. Any other option type
                // leaves answer and type unset but still records correctness.
                if (option.optionType == Option.OptionType.Text) {
                    multiChoiceQuestionAnswer.answerType = 1
                    multiChoiceQuestionAnswer.answer = option.content
                } else if (option.optionType == Option.OptionType.Picture) {
                    multiChoiceQuestionAnswer.answerType = 3
                    multiChoiceQuestionAnswer.answer = option.resourceId
                } else if (option.optionType == Option.OptionType.Audio) {
                    multiChoiceQuestionAnswer.answerType = 2
                    multiChoiceQuestionAnswer.answer = option.resourceId
                }
                multiChoiceQuestionAnswer.correct = outputHelperModel.isCorrect
            }
            model.multiChoiceQuestion = multiChoiceQuestionAnswer
            model.activityId = activityId
            models.add(model)
        }
        Logger2.debug("MCPFragment", "prepareOutput "+models +",outputHelperModels:"+outputHelperModels)
        return models
    }

    override val isTeacherEnabled: Boolean get() {
        return false
    }

    override fun evaluate(answer: Answer): Result2<*> {
        return if (answer is OptionAnswer) {
            if (data.rightOptionId == answer.optionId) {
                Result2.Success(answer.optionId)
            } else {
                Result2.Failure(answer.optionId)
            }
        } else {
            // Any non-option answer, such as an empty one, fails with -1 as its value.
            Result2.Failure(-1)
        }
    }
}
