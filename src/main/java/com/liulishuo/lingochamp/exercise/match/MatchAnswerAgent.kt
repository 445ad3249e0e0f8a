/*
 * Connects the answer area's yes/no choice to the agent chain. The listener registered at
 * construction wraps each boolean as an Answer.MatchAnswer and submits it, while onAnswerStart and
 * onAnswerStop switch answering on and off.
 */
package com.liulishuo.lingochamp.exercise.match

import answer.Answer
import com.liulishuo.lingochamp.center.base.DefaultSubscriber
import com.liulishuo.lingochamp.cccore.agent.chain.AnswerAgent
import entity.AnswerAreaEntity
import logging.Logger2

internal class MatchAnswerAgent(private val answerAreaEntity: AnswerAreaEntity<Boolean>) : AnswerAgent() {

    override val name = "match_answer_agent"

    init {
        // The listener is registered once for the life of the agent, so answers are submitted only
        // through this path.
        answerAreaEntity.setOnAnswerListener { answer: Boolean ->
            submitAnswer(Answer.MatchAnswer(answer))
        }
    }

    override fun onAnswerStart() {
        answerAreaEntity.enableAnswering().subscribe(DefaultSubscriber())
    }

    override fun onAnswerStop() {
        Logger2.d("MatchFragment", "stopAnswering")
        answerAreaEntity.disableAnswering().subscribe(DefaultSubscriber())
    }

}
