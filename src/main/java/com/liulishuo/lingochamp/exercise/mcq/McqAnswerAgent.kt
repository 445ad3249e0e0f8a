/*
 * Connects an options presenter to the answer chain: each selection the presenter reports is
 * passed to submitAnswer, while the chain's start and stop callbacks turn answering on or off in
 * the presenter.
 */
package com.liulishuo.lingochamp.exercise.mcq

import answer.Answer
import com.liulishuo.lingochamp.cccore.agent.chain.AnswerAgent
import com.liulishuo.lingochamp.exercise.base.entity.OptionsPresenter
import logging.Logger2

class McqAnswerAgent(private val textOptionsEntity: OptionsPresenter) : AnswerAgent() {

    override val name: String = "mcq_anwser_agent"

    /**
     * The listener is set once, at construction, and stays for the agent's lifetime; each
     * selection goes straight to handleAnswer.
     */
    init {
        textOptionsEntity.setSelectionListener({ selectionEntity ->
            handleAnswer(selectionEntity)
        })
    }

    override fun onAnswerStart() {
        Logger2.d("McqFragment", "startAnswering")
        textOptionsEntity.enableAnswering().subscribe()
    }

    override fun onAnswerStop() {
        Logger2.d("McqFragment", "stopAnswering")
        textOptionsEntity.disableAnswering().subscribe()
    }

    private fun handleAnswer(selectionEntity: Answer) {
        super.submitAnswer(selectionEntity)
    }
}
