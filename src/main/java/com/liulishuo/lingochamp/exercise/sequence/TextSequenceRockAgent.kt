/*
 * Supplies shortcut answers for the sequencing exercise. The main answer is the data's options in
 * their stored order, not timed out and logged as the right answer. The fallback is an empty
 * answer.
 */
package com.liulishuo.lingochamp.exercise.sequence

import android.app.Activity
import answer.Answer
import com.liulishuo.lingochamp.exercise.base.agent.SemiAutoRocketAgent
import logging.Logger2
import exercise.sequence.ui.TextSequenceController

class TextSequenceRockAgent(
  private val data: TextSequenceData,
  private val entity: TextSequenceController,
  activity: Activity
) : SemiAutoRocketAgent(activity) {

  private val agentName = "text_sequence_rock_agent"

  override fun buildAnswer(): Answer {
    val answer = TextSequenceAnswer2(this.data.textOptions, false)
    Logger2.d("TextSequenceFragment", "rocket right answer: %s", answer)
    return answer
  }

  override fun buildFallbackAnswer(): Answer {
    val answer = Answer.EmptyAnswer()
    Logger2.d("TextSequenceFragment", "rocket wrong answer: %s", answer)
    return answer
  }

  override fun onNormalMode() {
    // Normal mode only loads the controller with the data's options.
    entity.setTextOptions(data.textOptions)
  }

  override val name: String get() = agentName
}
