/*
 * Grades sentence-fragment answers and turns the recorded answers into upload models. Grading
 * relies on the correct flag carried by the answer itself. buildOutput makes one AnswerModel per
 * OutputHelperModel, tags each with activityId, and logs its input.
 */
package com.liulishuo.lingochamp.exercise.sentencefragments

import answer.Answer
import answer.Result2
import com.liulishuo.lingochamp.cccore.agent.AgentFactory
import com.liulishuo.lingochamp.cccore.helper.OutputHelperModel
import com.liulishuo.lingochamp.exercise.base.agent.ActivityConfigAgent
import com.liulishuo.lingochamp.exercise.base.data.ActivityConfig
import com.liulishuo.lingochamp.exercise.base.data.answerup.AnswerModel
import com.liulishuo.lingochamp.exercise.base.data.answerup.SentenceFragmentsAnswer
import logging.Logger2

class SentenceOutputAgent(holder: AgentFactory,
                          private val activityId: String,
                          data: SentenceFragmentsData,
                          config: ActivityConfig) : ActivityConfigAgent(holder, config) {

    /**
     * Only a SentenceFragmentsAnswer with correct=true yields Success(true); an incorrect one, or
     * any other answer type such as an empty answer, yields Failure(false).
     */
    override fun evaluate(answer: Answer): Result2<*> {
        val t = when (answer) {
            is Answer.SentenceFragmentsAnswer -> {
                if (answer.correct) {
                    Result2.Success(true)
                } else {
                    Result2.Failure(false)
                }
            }
            else -> Result2.Failure(false)
        }
        Logger2.d("SentenceFragment", "onAnswered: $answer")
        return t
    }

    override fun buildOutput(outputHelperModels: List<OutputHelperModel>): List<Any> {
        val answerModels = mutableListOf<Any>()
        outputHelperModels.forEach { model ->
            val answerModel = AnswerModel()
            val submitAnswer = SentenceFragmentsAnswer()
            when(model.answer){
                is Answer.SentenceFragmentsAnswer -> {
                    // Correctness here comes from model.isCorrect, not from the answer's own flag.
                    submitAnswer.correct = model.isCorrect
                    submitAnswer.answers = model.answer.sentenceList
                }
                is Answer.EmptyAnswer -> answerModel.isTimeout = model.answer.isTimeOut
                else -> {}
            }

            // The SentenceFragmentsAnswer is attached for every model, even when its fields were
            // never set.
            answerModel.sentenceFragments = submitAnswer
            answerModel.activityId = activityId
            answerModels.add(answerModel)
        }
        Logger2.d("SentenceFragment", "prepareOutput: outputHelperModels:$outputHelperModels")
        return answerModels
    }
}
