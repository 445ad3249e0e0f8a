/*
 * Connects the fill-in answer area to the AnswerAgent flow. Answers the area reports are
 * submitted, answering is switched on and off with the agent's start and stop, and a skip forces
 * the area to submit what it has.
 */
package com.liulishuo.lingochamp.exercise.fill

import com.liulishuo.lingochamp.cccore.agent.chain.AnswerAgent
import com.liulishuo.lingochamp.center.base.DefaultSubscriber
import com.liulishuo.lingochamp.exercise.fill.entity.FillAnswerAreaEntity
import logging.Logger2

/**
 * 功能描述 填空题的答案提交Agent
 */
internal class FillAnswerAgent internal constructor(private val entity: FillAnswerAreaEntity) : AnswerAgent() {
    private val agentName = "fill_answer_agent"
    override val name: String
        get() = agentName

    init {
        entity.setOnAnswerListener { answers ->
            submitAnswer(answers)
            Logger2.d("FillFragment", "answered:$answers")
        }
    }

    override fun onAnswerStart() {
        Logger2.d("FillFragment", "startAnswering")
        entity.enableAnswering().subscribe(DefaultSubscriber())
    }

    override fun onAnswerStop() {
        Logger2.d("FillFragment", "stopAnswering")
        entity.disableAnswering().subscribe(DefaultSubscriber())
    }

    override fun skipAnswer() {
        Logger2.d("FillFragment", "timeOutSubmit")
        // The result callback is set before forceSubmit so that the forced result reaches
        // submitAnswer.
        entity.setResultCallback { submitAnswer(it) }
        entity.forceSubmit()
    }
}
