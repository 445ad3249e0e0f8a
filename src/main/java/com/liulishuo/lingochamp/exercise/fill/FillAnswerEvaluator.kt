/*
 * Grades a fill exercise answer against the fixed words of FillData and turns recorded answers
 * into AnswerModel objects. evaluate returns Success or Failure carrying the indices of wrong
 * slots. buildOutput maps each OutputHelperModel to an AnswerModel and calls buildAnswerDetails to
 * mark each word. Both methods get the expected words from FillFragment.getCorrectWords, so that
 * order decides which index each word is checked against.
 */
package com.liulishuo.lingochamp.exercise.fill

import android.text.TextUtils
import answer.Answer
import answer.Result2
import com.liulishuo.lingochamp.cccore.agent.AgentFactory
import com.liulishuo.lingochamp.cccore.helper.OutputHelperModel
import com.liulishuo.lingochamp.exercise.base.agent.ActivityConfigAgent
import com.liulishuo.lingochamp.exercise.base.data.ActivityConfig
import com.liulishuo.lingochamp.exercise.base.data.answerup.AnswerDetail
import com.liulishuo.lingochamp.exercise.base.data.answerup.AnswerModel
import com.liulishuo.lingochamp.exercise.base.data.answerup.ClickAndDragAnswer
import logging.Logger2

class FillAnswerEvaluator(
    holder: AgentFactory,
    private val data: FillData,
    private val activityId: String,
    config: ActivityConfig,
) : ActivityConfigAgent(holder, config) {

    /**
     * Makes one AnswerDetail per learner word, in order, flagged correct when it equals the
     * expected word at the same index; correct [a, b] with answer [a, c] gives a/true, c/false.
     */
    private fun buildAnswerDetails(answer: Answer.StringListAnswer): ArrayList<AnswerDetail> {
        val correctWords = FillFragment.getCorrectWords(data)
        val rightAnswers = correctWords
        val userAnswers = answer.stringList
        val answers = ArrayList<AnswerDetail>()

        for (i in userAnswers.indices) {
            answers.add(
                AnswerDetail().apply {
                    text = userAnswers[i]
                    correct = userAnswers[i] == rightAnswers[i]
                }
            )
        }
        return answers
    }

    override fun evaluate(answer: Answer): Result2<*> {
        val fails = ArrayList<Int>()
        val result = if (answer is Answer.StringListAnswer) {
            val correctWords = FillFragment.getCorrectWords(data)
            // Records the index of every mismatching slot; correct [a, b, c] with answer [a, x, c]
            // gives fails [1].
            answer.stringList.forEachIndexed { index: Int, s: String ->
                if (!TextUtils.equals(correctWords[index], s)) {
                    fails.add(index)
                }
            }
            // An empty fails list is not enough, because a shorter answer such as [a, b] against
            // [a, b, c] has no mismatch yet must fail.
            if (fails.isEmpty() && correctWords.size == answer.stringList.size) {
                Result2.Success(fails)
            } else {
                Result2.Failure(fails)
            }
        } else {
            // Any other answer type fails with an empty index list.
            Result2.Failure(fails)
        }
        Logger2.d("FillFragment", "onAnswered:$result")
        return result
    }

    override fun buildOutput(outputHelperModels: List<OutputHelperModel>): List<Any> {
        val models = outputHelperModels.map { model ->
            AnswerModel().apply {
                val clickAndDragAnswer = ClickAndDragAnswer()
                // For EmptyAnswer and other types, clickAndDrag stays an unfilled
                // ClickAndDragAnswer.
                when (model.answer) {
                    is Answer.EmptyAnswer -> {
                        isTimeout = model.answer.isTimeOut
                    }
                    is Answer.StringListAnswer -> {
                        clickAndDragAnswer.correct = model.isCorrect
                        clickAndDragAnswer.answers = buildAnswerDetails(model.answer)
                        isTimeout = model.answer.isTimeOut
                    }
                    else -> {}
                }
                clickAndDrag = clickAndDragAnswer
                // The label is needed because inside apply a bare activityId would be
                // AnswerModel's own property.
                activityId = this@FillAnswerEvaluator.activityId
            }
        }
        Logger2.d("FillFragment", "prepareOutput: outputHelperModels:$outputHelperModels")
        return models
    }
}
