/*
 * Base for an agent that follows the darwin begin, end, pause and resume events. A begin event
 * marks the agent running. end() posts EndEvent and then PresentEndEvent with the given data, and
 * clears the flag. An incoming end event drops all four subscriptions, while pause and resume map
 * to playFailure and reset.
 */
package com.liulishuo.lingochamp.cccore.agent

import app.darwin.event.BeginEvent
import app.darwin.event.EndEvent
import app.darwin.event.PauseEvent
import app.darwin.event.PresentEndEvent
import app.darwin.event.PrevEvent
import app.darwin.event.ResumeEvent
import logging.Logger2
import course.model.BaseEvent
import course.model.ChainEventListener
import course.model.EventPool

abstract class PresentAgent(private val eventPool: EventPool) : CompletableSubscriptionManager(),
    ChainEventListener.Callback {

  /**
   * Created once on first use, so subscribe and unsubscribe pass the same listener instance.
   */
  private val eventCustomListener: ChainEventListener by lazy {
     ChainEventListener(this)
   }

  private var running = false

  final override fun handleEvent(event: BaseEvent?): Boolean {
    when (event) {
      is BeginEvent -> onAgentStart()

      is EndEvent -> unsubscribeDarwinEvents()

      is PauseEvent -> playFailure()

      is ResumeEvent -> reset()
    }
    return false
  }

  open fun sendReset() {
    eventPool.post(PrevEvent())
  }

  open fun onAgentStart() {
    running = true
  }

  open fun end(data: List<Any>) {
    Logger2.debug("PresentAgent", "end...")
    // Guards against a repeated end(): only the first call after onAgentStart posts events, and
    // later calls log a warning and return.
    if (!running) {
      Logger2.warn("PresentAgent", "current agent is not isRunning maybe end() has called@")
      return
    }

    eventPool.post(EndEvent(data))
    eventPool.post(PresentEndEvent(data))

    running = false
  }

  open fun subscribeDarwinEvents() {
    eventPool.addListener("event.darwin.begin", eventCustomListener)
    eventPool.addListener("event.darwin.end", eventCustomListener)
    eventPool.addListener("event.darwin.pause", eventCustomListener)
    eventPool.addListener("event.darwin.resume", eventCustomListener)
  }

  open fun unsubscribeDarwinEvents() {
    eventPool.removeListener("event.darwin.begin", eventCustomListener)
    eventPool.removeListener("event.darwin.end", eventCustomListener)
    eventPool.removeListener("event.darwin.pause", eventCustomListener)
    eventPool.removeListener("event.darwin.resume", eventCustomListener)
  }
}
