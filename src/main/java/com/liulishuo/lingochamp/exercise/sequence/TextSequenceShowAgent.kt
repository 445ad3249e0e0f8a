/*
 * Runs the show step by revealing the controller's elements and calling runShow once show()
 * signals. The show task it returns is the target passed in, which may be null.
 */
package com.liulishuo.lingochamp.exercise.sequence

import com.liulishuo.lingochamp.cccore.agent.chain.ShowAgent
import app.task2.AsyncTask
import logging.Logger2
import exercise.sequence.ui.TextSequenceController

class TextSequenceShowAgent(
  private val entity: TextSequenceController,
  private val target: AsyncTask?
) : ShowAgent() {

  override fun createShowTask(): AsyncTask? {
    return target
  }

  override val name: String get() {
    return "text_sequence_show_agent"
  }

  override fun onShowStart() {
    Logger2.d("TextSequenceFragment", "showAllElements")
    entity.show()
        .subscribe {
          runShow()
        }
  }
}
