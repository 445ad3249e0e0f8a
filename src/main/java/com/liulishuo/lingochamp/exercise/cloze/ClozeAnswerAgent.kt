/*
 * Connects a cloze presenter to the answer-agent lifecycle. Answers the presenter reports go to
 * submitAnswer, start and stop calls turn answering on and off, and a skip only hides the view.
 */
package com.liulishuo.lingochamp.exercise.cloze

import com.liulishuo.lingochamp.cccore.agent.chain.AnswerAgent
import logging.Logger2
import app.cloze.ClozeAreaPresenter

class ClozeAnswerAgent(
    private val clozeAndChoiceAreaEntity: ClozeAreaPresenter
) : AnswerAgent() {

    init {
        // Registered once at construction, so answers arriving before onAnswerStart still go
        // through submitAnswer.
        clozeAndChoiceAreaEntity.setOnAnswerListener { submitAnswer(it) }
    }

    override val name: String
        get() = "cloze_answer_agent"

    override fun onAnswerStart() {
        Logger2.d("ClozeFragment", "startAnswering")
        clozeAndChoiceAreaEntity.enableAnswering().subscribe()
    }

    override fun onAnswerStop() {
        Logger2.d("ClozeFragment", "stopAnswering")
        clozeAndChoiceAreaEntity.disableAnswering().subscribe()
    }

    override fun skipAnswer() {
        Logger2.d("ClozeFragment", "timeOutSubmit")
        clozeAndChoiceAreaEntity.hideView()
    }
}
