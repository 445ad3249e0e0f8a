/*
 * Judges and records answers to one multiple-choice question. evaluate compares an OptionAnswer's
 * id with data.rightOptionId and wraps the chosen id in Success or Failure. buildOutput turns the
 * collected per-attempt helper models into AnswerModel records tagged with activityId. The
 * teacher-guide and skip flags are worked out from McqData each time they are read.
 */
package com.liulishuo.lingochamp.exercise.mcq

import answer.Answer
import answer.Result2
import com.liulishuo.lingochamp.cccore.agent.AgentFactory
import com.liulishuo.lingochamp.cccore.helper.OutputHelperModel
import com.liulishuo.lingochamp.exercise.base.agent.ActivityConfigAgent
import com.liulishuo.lingochamp.exercise.base.agent.OptionAnswer
import com.liulishuo.lingochamp.exercise.base.data.ActivityConfig
import com.liulishuo.lingochamp.exercise.base.data.answerup.AnswerModel
import com.liulishuo.lingochamp.exercise.base.data.answerup.MultiChoiceQuestionAnswer
import logging.Logger2

class McqAgent(
    private val data: McqData,
    private val activityId: String,
    holder: AgentFactory,
    config: ActivityConfig
) : ActivityConfigAgent(holder, config) {
    /**
     * Guide is on only if the parent allows the teacher and passage is neither null nor empty; a
     * passage of "" yields false even when the parent is true.
     */
    override val isTeacherEnabled: Boolean get() {
        val isHasGuide = super.isTeacherEnabled && !data.passage.isNullOrEmpty()
        Logger2.d("McqFragment", "isHasGuide %s", isHasGuide)
        return isHasGuide
    }

    /**
     * The question counts as skipped exactly when no question audio is present.
     */
    override val isQuestionSkipped: Boolean get() {
        return data.questionAudio == null
    }

    /**
     * Both branches carry the chosen option id, so feedback can tell which option was picked; any
     * other answer type fails with -1 because it has no option id.
     */
    override fun evaluate(answer: Answer): Result2<*> {
        val answerResult = if (answer is OptionAnswer) {
            if (data.rightOptionId == answer.optionId) {
                Result2.Success(answer.optionId)
            } else {
                Result2.Failure(answer.optionId)
            }
        } else {
            Result2.Failure(-1)
        }
        Logger2.d("McqFragment", "onAnswered: %s", answerResult)
        return answerResult
    }

    override val isResultFeedbackEnabled: Boolean
        get() = true

    /**
     * Emits one AnswerModel per helper model, in input order. An empty answer records only its
     * timeout flag and keeps the choice defaults. An option answer sets answerType 1, the option's
     * text and its correctness. Other answer types keep all defaults but still get activityId.
     */
    override fun buildOutput(outputHelperModels: List<OutputHelperModel>): List<Any> {
        val answerList = ArrayList<Any>(outputHelperModels.size)
        for (helperModel in outputHelperModels) {
            val answer = AnswerModel()
            val choiceQuestion = MultiChoiceQuestionAnswer()
            val rawAnswer = helperModel.answer
            if (rawAnswer is Answer.EmptyAnswer) {
                answer.isTimeout = helperModel.answer.isTimeOut
            } else if (rawAnswer is OptionAnswer) {
                choiceQuestion.answerType = 1
                // first throws NoSuchElementException if no option in data.options has the
                // answered id.
                val option = data.options.first { it.optionId == rawAnswer.optionId }
                choiceQuestion.answer = option.content
                choiceQuestion.correct = helperModel.isCorrect
            }
            answer.multiChoiceQuestion = choiceQuestion
            answer.activityId = activityId
            answerList.add(answer)
        }
        Logger2.log("McqFragment", "prepareOutput $answerList,outputHelperModels:$outputHelperModels")
        return answerList
    }
}
