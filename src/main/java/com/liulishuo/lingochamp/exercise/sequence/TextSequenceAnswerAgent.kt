/*
 * Connects a TextSequenceController to the AnswerAgent chain. The controller's answer listener
 * forwards each option list to submitAnswer as a TextSequenceAnswer2 tagged with the current
 * answering flag, and the start and stop hooks turn answering on and off in the controller.
 */
package com.liulishuo.lingochamp.exercise.sequence

import com.liulishuo.lingochamp.cccore.agent.chain.AnswerAgent
import exercise.sequence.ui.TextSequenceController
import logging.Logger2

class TextSequenceAnswerAgent(
  private val entity: TextSequenceController
) : AnswerAgent() {

  private var answering = false

  private var agentName = "text_sequence_answer_agent"

  init {
    entity.setOnAnswerListener { options ->
      super.submitAnswer(TextSequenceAnswer2(options, isAnswering()))
    }
  }

  override val name: String get() = agentName

  override fun onAnswerStart() {
    Logger2.d("TextSequenceFragment", "startAnswering")
    // The flag is cleared at every start, so an answer sent through the listener after a normal
    // start carries false.
    answering = false
    entity.enableAnswering().subscribe()
  }

  override fun onAnswerStop() {
    Logger2.d("TextSequenceFragment", "stopAnswering")
    entity.disableAnswering().subscribe()
  }

  override fun skipAnswer() {
    // Set before clickSubmit so that an answer sent through the listener from then on carries
    // true.
    answering = true
    entity.clickSubmit()
  }

  fun isAnswering(): Boolean {
    return answering
  }

}
