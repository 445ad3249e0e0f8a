/*
 * Connects a LocatingPresenter to the answer-agent chain: answers reported by the presenter are
 * submitted as OptionAnswer, and the chain's start and stop calls turn answering on and off.
 */
package com.liulishuo.lingochamp.exercise.locating

import app.locating.LocatingPresenter
import com.liulishuo.lingochamp.cccore.agent.chain.AnswerAgent
import com.liulishuo.lingochamp.exercise.base.agent.OptionAnswer

internal class LocatingAnswerAgent(
        private val locatingEntity: LocatingPresenter) : AnswerAgent(
) {
    override val name = "locating_answer_agent"

    init {
        // Registered at construction, so answers reach submitAnswer before the agent is started.
        locatingEntity.setOnAnswerListener { submitAnswer(OptionAnswer(it)) }
    }

    public override fun onAnswerStart() {
        // Subscribed without handlers, so the result and any error are ignored.
        locatingEntity.enableAnswering().subscribe()
    }

    public override fun onAnswerStop() {
        locatingEntity.disableAnswering().subscribe()
    }
}
