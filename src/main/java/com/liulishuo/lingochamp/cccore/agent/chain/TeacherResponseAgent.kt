/*
 * Base agent for the teacher-response step. The start event's correct flag is passed to the
 * abstract handleResponse. A subclass must later call finishResponse to send
 * FinishTeacherResponseEvent, and the finish callback then runs the onStopped hook.
 */
package com.liulishuo.lingochamp.cccore.agent.chain

import app.darwin.event.AnswerEvent
import app.darwin.event.FinishTeacherResponseEvent
import app.darwin.event.StartEvent
import app.darwin.event.StartTeacherResponseEvent
import com.liulishuo.lingochamp.cccore.agent.EventAgent

abstract class TeacherResponseAgent : EventAgent(
  StartTeacherResponseEvent.id,
  FinishTeacherResponseEvent.id
) {

  companion object {
    /**
     * The default agent ignores the correct flag and finishes at once.
     */
    fun create(): TeacherResponseAgent {
      return object : TeacherResponseAgent() {

        override fun handleResponse(correct: Boolean) {
          finishResponse()
        }

        override val name: String = "default.teacher-response"
      }
    }
  }

  fun finishResponse() {
    sendFinishEvent(FinishTeacherResponseEvent)
  }

  abstract fun handleResponse(correct: Boolean)

  override fun onStartEvent(startEvent: StartEvent) {
    // The cast throws ClassCastException if a start event of another type arrives.
    this.handleResponse((startEvent as StartTeacherResponseEvent).correct)
  }

  override fun onFinishEvent(stopEvent: AnswerEvent) {
    this.onStopped()
  }

  /**
   * Does nothing by default; override it to clean up after the finish event.
   */
  open fun onStopped() {

  }
}
