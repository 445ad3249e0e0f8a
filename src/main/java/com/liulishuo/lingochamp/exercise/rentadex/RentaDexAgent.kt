/*
 * Scores a spot-the-errors answer and turns recorded answers into upload models. Both evaluate and
 * buildOutput read rentaDexData.answerIndexes, where a non-null entry for an option index marks
 * that option as a real error. evaluate decides success from the picked index set. buildOutput
 * wraps each recorded answer, with its correctness, in an AnswerModel stamped with activityId.
 */
package com.liulishuo.lingochamp.exercise.rentadex

import com.liulishuo.lingochamp.cccore.agent.AgentFactory
import com.liulishuo.lingochamp.cccore.helper.OutputHelperModel
import com.liulishuo.lingochamp.exercise.base.agent.ActivityConfigAgent
import com.liulishuo.lingochamp.exercise.base.data.ActivityConfig
import com.liulishuo.lingochamp.exercise.base.data.answerup.AnswerDetail
import com.liulishuo.lingochamp.exercise.base.data.answerup.AnswerModel
import com.liulishuo.lingochamp.exercise.base.data.answerup.SpotErrorsAnswer
import answer.Answer
import answer.Result2
import logging.Logger2

internal class RentaDexAgent(holder: AgentFactory, private val activityId: String, private val rentaDexData: RentaDexData, config: ActivityConfig)
    : ActivityConfigAgent(holder, config) {

    /**
     * Builds one detail per picked index, in the set's iteration order; a pick with no entry gets
     * correct false and a null text.
     */
    private fun toAnswerDetails(data: RentaDexData, answer: Answer.RentaDexAnswer): List<AnswerDetail> {
        val list = mutableListOf<AnswerDetail>()
        answer.optionIndexes.forEach {
            list.add(AnswerDetail().apply {
                correct = data.answerIndexes[it] != null
                text = data.answerIndexes[it]
            })
        }
        return list
    }

    override fun evaluate(answer: Answer): Result2<Set<Int>> {
        return if (answer is Answer.RentaDexAnswer) {
            val set = answer.optionIndexes
            // Example: with five errors and picks {1, 4, 7, 9, 12} where only 1 and 4 have
            // entries, wrongCount is 3, so the answer fails.
            val wrongCount = set.count { rentaDexData.answerIndexes[it] == null }
            // As many picks as there are errors, with at most two of them wrong
            if (set.size == rentaDexData.answerIndexes.size && wrongCount <= 2) {
                Result2.Success(set)
            } else {
                Result2.Failure(set)
            }
        } else {
            // Any other answer type fails with an empty set.
            Result2.Failure(HashSet<Int>())
        }
    }

    /**
     * Every model yields an AnswerModel; for timeouts and other types the SpotErrorsAnswer is
     * attached untouched.
     */
    override fun buildOutput(outputHelperModels: List<OutputHelperModel>): List<Any> {
        val list = outputHelperModels.map {
            val answerModel = AnswerModel()
            val spotErrorsAnswer = SpotErrorsAnswer()
            when (val answer = it.answer) {
                is Answer.EmptyAnswer -> {
                    answerModel.isTimeout = answer.isTimeOut
                }
                is Answer.RentaDexAnswer -> {
                    spotErrorsAnswer.correct = it.isCorrect
                    spotErrorsAnswer.answers = toAnswerDetails(rentaDexData, answer)
                }
                else -> {
                }
            }
            answerModel.spotErrors = spotErrorsAnswer
            answerModel.activityId = activityId
            answerModel
        }
        Logger2.d("RentaDexFragment", "prepareOutput: outputHelperModels:$outputHelperModels")
        return list
    }
}
