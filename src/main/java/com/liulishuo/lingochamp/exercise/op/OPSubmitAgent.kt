/*
 * Grades an open-question recording and builds the answer output for one activity. evaluate only
 * checks that a recorder report arrived: a report succeeds with its audio file path, and any other
 * answer fails. buildOutput turns every helper model into an answer tagged with the activity id.
 */
package com.liulishuo.lingochamp.exercise.op

import answer.Answer
import answer.Result2
import com.liulishuo.lingochamp.cccore.agent.AgentFactory
import com.liulishuo.lingochamp.cccore.helper.OutputHelperModel
import com.liulishuo.lingochamp.exercise.base.agent.ActivityConfigAgent
import com.liulishuo.lingochamp.exercise.base.data.ActivityConfig
import com.liulishuo.lingochamp.exercise.base.data.answerup.AnswerModel
import com.liulishuo.lingochamp.exercise.op.entity.OPLocalRecorderEntity
import logging.Logger2

/**
 * 开放问题的提交 Agent
 */
internal class OPSubmitAgent(
    holder: AgentFactory,
    private val activityId: String,
    activityConfig: ActivityConfig
) : ActivityConfigAgent(holder, activityConfig) {

    override fun evaluate(answer: Answer): Result2<*> {
        // No scoring happens here, so any Report counts as a success whatever it contains.
        val opEvaluation: Result2<*> = if (answer is OPLocalRecorderEntity.RecordingOutcome.Report) {
            Result2.Success(OPLocalRecorderEntity.RecordingResult.ResultData(answer.recordAudioFilePath))
        } else {
            Result2.Failure(OPLocalRecorderEntity.RecordingResult.ResultData(null))
        }
        Logger2.d("OpenQuestionFragment", "onAnswered %s", opEvaluation)
        return opEvaluation
    }

    /**
     * The contents of the input are ignored and only the count matters. For example, three helper
     * models give three AnswerModels with the same activityId, and an empty list gives an empty
     * output.
     */
    override fun buildOutput(outputHelperModels: List<OutputHelperModel>): List<Any> =
        outputHelperModels.map { _ ->
            AnswerModel().apply {
                this.activityId = this@OPSubmitAgent.activityId
            }
        }.also {
            Logger2.d(
                "OpenQuestionFragment",
                "prepareOutput: outputHelperModels:$outputHelperModels"
            )
        }

}
