/*
 * Grades a sentence-repetition attempt and turns scored attempts into upload models. evaluate
 * wraps the scorer's report and recording path in Success or Failure by overall score and logs the
 * outcome. buildOutput keeps only the helper models whose answer is a ScorerEvent.Report and
 * builds one AnswerModel for each, tagged with the activity id given to the constructor.
 */
package com.liulishuo.lingochamp.exercise.sr

import answer.Answer
import answer.Result2
import com.liulishuo.lingochamp.cccore.agent.AgentFactory
import com.liulishuo.lingochamp.cccore.helper.OutputHelperModel
import com.liulishuo.lingochamp.exercise.base.agent.ActivityConfigAgent
import com.liulishuo.lingochamp.exercise.base.data.ActivityConfig
import com.liulishuo.lingochamp.exercise.base.data.answerup.AnswerModel
import com.liulishuo.lingochamp.exercise.base.data.answerup.RawScoreDetailModel
import com.liulishuo.lingochamp.exercise.base.data.answerup.SentenceRepetitionAnswer
import com.liulishuo.lingochamp.exercise.base.entity.ScorerEvent
import com.liulishuo.lingochamp.exercise.base.entity.ScorerResult
import logging.Logger2

/**
 * holder and config go straight to ActivityConfigAgent, and activityId is stamped onto every model
 * that buildOutput returns.
 */
internal class SentenceRepetitionAgent(
    data: SentenceRepetitionLessonData,
    private val activityId: String,
    holder: AgentFactory,
    config: ActivityConfig
) : ActivityConfigAgent(holder, config) {

    /**
     * Only ScorerEvent.Report can pass. Any other answer fails with an empty result that has
     * no report and no audio path.
     */
    override fun evaluate(answer: Answer): Result2<*> {
        // Both report branches keep the report and audio path, so a failed attempt still carries
        // its score and recording.
        val result = when (answer) {
            is ScorerEvent.Report -> {
                // A score of 70 or more counts as passed
                if (answer.report.overallScore >= 70f) {
                    // For example, an overallScore of 70.0 lands here, while 69.9 goes to the
                    // Failure branch below.
                    Result2.Success(
                        ScorerResult.OldScorerResultData(
                            answer.report,
                            answer.recordAudioFilePath
                        )
                    )
                } else {
                    Result2.Failure(
                        ScorerResult.OldScorerResultData(
                            answer.report,
                            answer.recordAudioFilePath
                        )
                    )
                }
            }
            else -> {
                Result2.Failure(ScorerResult.OldScorerResultData(null, null))
            }
        }
        Logger2.d("SentenceRepetitionFragment", "onAnswered %s", result)
        return result
    }

    override fun buildOutput(outputHelperModels: List<OutputHelperModel>): List<Any> {
        // Answers that are not reports are dropped, so the output can be shorter than the input;
        // the cast further down relies on this filter.
        val models = outputHelperModels.filter {
            it.answer is ScorerEvent.Report
        }
        // The list is sized to the filtered count, and it keeps the input order.
        val result = models.mapTo(ArrayList(models.size)) {
            AnswerModel().apply {
                sentenceRepetition = SentenceRepetitionAnswer().apply {
                    (it.answer as ScorerEvent.Report).also {
                        audioScoreDetail = listOf(RawScoreDetailModel.from(it.report))
                        score = it.report.overall
                        // rawScores holds one value, the score just read from report.overall
                        // rather than the overallScore that evaluate checks.
                        rawScores = listOf(score)
                        storage = listOf(it.audioStorage)
                        audioPath = listOf(it.recordAudioFilePath)
                    }
                }
                // The qualifier is needed because inside apply the bare name would resolve to the
                // AnswerModel's own activityId.
                activityId = this@SentenceRepetitionAgent.activityId
            }
        }
        Logger2.info(
            "SentenceRepetitionFragment",
            "prepareOutput $result,outputHelperModels:$outputHelperModels"
        )
        return result
    }
}
