/*
 * Grades a yes/no match attempt and turns graded attempts into upload models. evaluate compares
 * the user's boolean with MatchData.answer. It wraps the user's own tap as a MatchChoice, so the
 * choice records what was tapped while Success or Failure records whether it was right.
 * buildOutput later turns each recorded attempt into an AnswerModel, and audioMode picks which
 * answer field is filled.
 */
package com.liulishuo.lingochamp.exercise.match

import answer.Answer
import answer.Result2
import com.liulishuo.lingochamp.cccore.agent.AgentFactory
import com.liulishuo.lingochamp.cccore.helper.OutputHelperModel
import com.liulishuo.lingochamp.exercise.base.agent.ActivityConfigAgent
import com.liulishuo.lingochamp.exercise.base.data.ActivityConfig
import com.liulishuo.lingochamp.exercise.base.data.answerup.AnswerModel
import com.liulishuo.lingochamp.exercise.base.data.answerup.AudioMatchingAnswer
import com.liulishuo.lingochamp.exercise.base.data.answerup.BoolMatchingAnswer
import logging.Logger2

class MatchAgent(
    private val data: MatchData,
    private val activityId: String,
    holder: AgentFactory,
    config: ActivityConfig,
    private val audioMode: Boolean,
) : ActivityConfigAgent(holder, config) {

    override fun evaluate(answer: Answer): Result2<*> {
        return when (answer) {
            is Answer.MatchAnswer -> {
                // Example: if the expected answer is false and the user taps false, the result is
                // Success(Wrong); if the user taps true instead, it is Failure(Correct).
                if (data.answer == answer.matchAnswer) {
                    Result2.Success(answer.matchAnswer.toChoice())
                } else {
                    Result2.Failure(answer.matchAnswer.toChoice())
                }
            }
            else -> {
                // Any answer that is not a MatchAnswer becomes a failure holding an Empty choice,
                // which has no tapped value.
                Result2.Failure(MatchChoice.Empty())
            }
        }.also {
            Logger2.debug("MatchFragment", "onAnswered: %s", it)
        }
    }

    override fun buildOutput(outputHelperModels: List<OutputHelperModel>): List<Any> {
        return outputHelperModels
            .map {
                with(AnswerModel()) {
                    // Only EmptyAnswer and MatchAnswer fill an answer field; any other answer type
                    // yields a model that carries just the activityId.
                    when (it.answer) {
                        is Answer.EmptyAnswer -> {
                            this.isTimeout = it.answer.isTimeOut
                        }
                        is Answer.MatchAnswer -> {
                            // audioMode is fixed at construction and sets exactly one of
                            // audioMatching or boolMatching for each MatchAnswer.
                            if (audioMode) {
                                this.audioMatching = AudioMatchingAnswer().apply {
                                    this.correct = it.isCorrect
                                    this.answer = it.answer.matchAnswer
                                }
                            } else {
                                this.boolMatching = BoolMatchingAnswer().apply {
                                    this.correct = it.isCorrect
                                    this.answer = it.answer.matchAnswer
                                }
                            }
                        }
                        else -> {}
                    }
                    // activityId is set on every model, whatever the answer type.
                    this.activityId = this@MatchAgent.activityId
                    this
                }
            }.also {
                Logger2.debug("MatchFragment", "prepareOutput: outputHelperModels:$outputHelperModels")
            }
    }

    /**
     * Step changes need no handling in this agent.
     */
    override fun onStep(step: Int) {

    }
}
