/*
 * Grades cloze answers and turns recorded attempts into upload models. evaluate compares each
 * expected answer with the response at the same position and returns the wrong indices as a
 * success or failure. buildOutput maps each OutputHelperModel to an AnswerModel carrying timeout
 * state and, for string-list answers, per-blank correctness from buildAnswerDetails.
 */
package com.liulishuo.lingochamp.exercise.cloze

import answer.Answer
import answer.Result2
import com.liulishuo.lingochamp.cccore.agent.AgentFactory
import com.liulishuo.lingochamp.cccore.helper.OutputHelperModel
import com.liulishuo.lingochamp.exercise.base.agent.ActivityConfigAgent
import com.liulishuo.lingochamp.exercise.base.data.ActivityConfig
import com.liulishuo.lingochamp.exercise.base.data.answerup.AnswerDetail
import com.liulishuo.lingochamp.exercise.base.data.answerup.AnswerModel
import com.liulishuo.lingochamp.exercise.base.data.answerup.ClozeAnswer
import kotlin.math.ceil
import logging.Logger2

class ClozeOutputAgent(
    private val data: ClozeData,
    private val activityId: String,
    holder: AgentFactory,
    config: ActivityConfig
) : ActivityConfigAgent(holder, config) {

    /**
     * Pairs each response with the expected answer at the same index; it assumes there are no more
     * responses than data.answer entries.
     */
    private fun buildAnswerDetails(answer: Answer.StringListAnswer): ArrayList<AnswerDetail> {
        val answers = data.answer
        val responses = answer.stringList
        val answerDetails = arrayListOf<AnswerDetail>()
        for (i in responses.indices) {
            val answerDetail = AnswerDetail()
            answerDetail.text = responses[i]
            // A case-sensitive exact string match decides correctness per blank.
            answerDetail.correct = responses[i].equals(answers[i])
            answerDetails += answerDetail
        }
        return answerDetails
    }


    override fun evaluate(answer: Answer): Result2<*> {
        val inCorrectIndexs = mutableListOf<Int>()
        val result = if (answer is Answer.StringListAnswer) {
            // Loops over the expected answers, so the response list must be at least that long.
            for (i in data.answer.indices) {
                if (!data.answer[i].equals(answer.stringList[i])) {
                    inCorrectIndexs += i
                }
            }
            // Up to ceil(25%) wrong blanks still pass. With 4 answers, ceil(1.0)=1 wrong is
            // allowed; with 5 answers, ceil(1.25)=2 are allowed.
            if (inCorrectIndexs.size <= ceil(data.answer.size * 0.25)) {
                Result2.Success(inCorrectIndexs)
            } else {
                Result2.Failure(inCorrectIndexs)
            }
        } else {
            // Any other answer type counts every blank as wrong.
            inCorrectIndexs += data.answer.indices
            Result2.Failure(inCorrectIndexs)
        }
        Logger2.d("ClozeFragment", "onAnswered:$result")
        return result
    }

    override fun buildOutput(outputHelperModels: List<OutputHelperModel>): List<Any> {
        val activityResults = ArrayList<Any>(outputHelperModels.size)
        for (outputHelperModel in outputHelperModels) {
            val answerModel = AnswerModel()
            val answer = outputHelperModel.answer
            // Empty answers record only the timeout and carry no cloze payload.
            if (answer is Answer.EmptyAnswer) {
                answerModel.isTimeout = answer.isTimeOut
            } else if (answer is Answer.StringListAnswer) {
                val clozeAnswer = ClozeAnswer()
                clozeAnswer.correct = outputHelperModel.isCorrect
                clozeAnswer.answers = buildAnswerDetails(answer)
                answerModel.cloze = clozeAnswer
                answerModel.isTimeout = answer.isTimeOut
            }
            // Every model gets the activity id, whatever the answer type.
            answerModel.activityId = activityId
            activityResults += answerModel
        }
        Logger2.d("ClozeFragment", "prepareOutput: outputHelperModels:$outputHelperModels")
        return activityResults
    }

}
