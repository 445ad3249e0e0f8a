/*
 * Grades oral-reading answers and turns the graded ones into upload models. evaluate maps a scorer
 * report to Success or Failure by its overall value and wraps the report and recorded path in the
 * result. buildOutput keeps only report answers and builds one AnswerModel for each, tagged with
 * this agent's activity id.
 */
package com.liulishuo.lingochamp.exercise.or

import answer.Answer
import answer.Result2
import com.liulishuo.lingochamp.cccore.agent.AgentFactory
import com.liulishuo.lingochamp.cccore.helper.OutputHelperModel
import com.liulishuo.lingochamp.exercise.base.agent.ActivityConfigAgent
import com.liulishuo.lingochamp.exercise.base.data.ActivityConfig
import com.liulishuo.lingochamp.exercise.base.data.answerup.AnswerModel
import com.liulishuo.lingochamp.exercise.base.data.answerup.OralReadingAnswer
import com.liulishuo.lingochamp.exercise.base.data.answerup.RawScoreDetailModel
import com.liulishuo.lingochamp.exercise.base.entity.ScorerEvent
import com.liulishuo.lingochamp.exercise.base.entity.ScorerResult
import logging.Logger2

class OralReadingOutputAgent(data: OralReadingLessonData,
                             private val activityId: String,
                             holder: AgentFactory,
                             config: ActivityConfig): ActivityConfigAgent(holder, config) {
    override fun evaluate(answer: Answer): Result2<*> {
        val result: Result2<*> = when (answer) {
            is ScorerEvent.Report -> {
                val report = answer.report
                // The pass mark of 70 is inclusive: an overall of 70 succeeds and 69.9 fails. This
                // check reads overall, while the upload reads overallScore.
                if (report.overall >= 70f) {
                    Result2.Success(
                            ScorerResult.OldScorerResultData(report,
                                                             answer.recordAudioFilePath)
                    )
                } else {
                    Result2.Failure(
                            ScorerResult.OldScorerResultData(report,
                                                             answer.recordAudioFilePath)
                    )
                }
            }
            else -> {
                // Any other answer type fails with neither a report nor an audio path.
                Result2.Failure(ScorerResult.OldScorerResultData(null, null))
            }
        }
        Logger2.d("OralReadingFragment", "onAnswered", result)
        return result
    }

    override fun buildOutput(outputHelperModels: List<OutputHelperModel>): List<Any> {
        // The sequence is lazy, so the models are built only at toList, in input order.
        val models = outputHelperModels.asSequence()
                                       .filter {
                                           it.answer is ScorerEvent.Report
                                       }
                                       .map {
                                           val answerUp = AnswerModel()
                                           val oralReading = OralReadingAnswer()
                                           val result = it.answer as ScorerEvent.Report
                                           // Each field holds a one-element list built from the
                                           // single report; rawScores repeats the score set just
                                           // below.
                                           oralReading.audioScoreDetail = listOf(
                                                   RawScoreDetailModel.from(result.report)
                                           )
                                           oralReading.score = result.report.overallScore
                                           oralReading.rawScores = listOf(oralReading.score)
                                           oralReading.storage = listOf(result.audioStorage)
                                           oralReading.audioPath = listOf(result.recordAudioFilePath)
                                           answerUp.oralReading = oralReading
                                           answerUp.activityId = activityId
                                           answerUp
                                       }
                                       .toList()
        Logger2.log(
                "OralReadingFragment", "prepareOutput $models,outputHelperModels:$outputHelperModels"
        )
        return models
    }
}
