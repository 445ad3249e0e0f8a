/*
 * Connects the AnswerAgent lifecycle to SentenceEntity: answers reported by the entity go to
 * submitAnswer, and answer start and stop are forwarded to the entity.
 */
package com.liulishuo.lingochamp.exercise.sentencefragments

import com.liulishuo.lingochamp.cccore.agent.chain.AnswerAgent

class SentenceAnswerAgent(private val entity: SentenceEntity)
    : AnswerAgent() {
    override val name: String = "sentence_answer_agent"

    init {
        entity.setAnswerListener { answer -> submitAnswer(answer) }
    }

    override fun onAnswerStart() {
        entity.startAnswering().subscribe()
    }

    override fun onAnswerStop() {
        entity.stopAnswering().subscribe()
    }
}
