/*
 * Base for an agent that subscribes to a start event id and a finish event id on a router and
 * reacts to them. bindEvents creates the listener and subscribes the start, finish and extra ids.
 * A start event then adds the pause, resume and lifecycle subscriptions, and a finish event
 * removes them before the subclass hook runs. Pause maps to playFailure and resume maps to reset,
 * while unbindEvents removes every subscription.
 */
package com.liulishuo.lingochamp.cccore.agent

import app.darwin.event.AnswerEvent
import app.darwin.event.IdEvent
import app.darwin.event.PauseEvent
import app.darwin.event.ResumeEvent
import app.darwin.event.StartEvent
import course.model.BaseEvent
import course.model.ChainEventListener
import app.sync.ImplHolder
import app.ums.Assembler
import app.ums.UmsReporter

abstract class EventAgent(val startEventId: String, val finishEventId: String)
  : CompletableSubscriptionManager(), ChainEventListener.Callback, UmsReporter<Assembler> {

  var eventPool: EventChainRouter
  private var enabled = true
  private var eventListener: ChainEventListener? = null
  private val additionEventIds = arrayListOf<String>()
  private val additionLifeCycleEventIds = arrayListOf<String>()

  /**
   * These hooks run from the base constructor, before subclass property initializers. Overrides
   * should therefore only add ids and must not read subclass fields or eventPool, which is
   * assigned afterwards.
   */
  init {
    addAdditionEventIds(additionEventIds)
    addLifeCycleEventIds(additionLifeCycleEventIds)
    // Wraps the pool that ImplHolder holds at construction time.
    eventPool = EventChainRouter(ImplHolder.impl)
  }

  private fun subscribeLifeCycleEvents() {
    for (eventId in additionLifeCycleEventIds) {
      eventPool.addListener(eventId, eventListener)
    }
  }

  private fun subscribePauseResume() {
    eventPool.addListener("event.darwin.pause", eventListener)
    eventPool.addListener("event.darwin.resume", eventListener)
  }

  abstract fun onStartEvent(startEvent: StartEvent)

  abstract fun onFinishEvent(finishEvent: AnswerEvent)

  private fun dispatchEvent(event: IdEvent) {
    if (event is StartEvent) {
      // When enabled, pause and resume are subscribed only between start and finish. When
      // disabled, bindEvents has already subscribed them for the whole bound period.
      if (isEnabled()) subscribePauseResume()
      subscribeLifeCycleEvents()
      onStartEvent(event)
    } else if (event is AnswerEvent) {
      if (isEnabled()) unsubscribePauseResume()
      unsubscribeLifeCycleEvents()
      onFinishEvent(event)
    } else IllegalArgumentException("can't support $event")
  }

  private fun unsubscribeLifeCycleEvents() {
    for (eventId in additionLifeCycleEventIds) {
      eventPool.removeListener(eventId, eventListener)
    }
  }

  private fun unsubscribePauseResume() {
    eventPool.removeListener("event.darwin.pause", eventListener)
    eventPool.removeListener("event.darwin.resume", eventListener)
  }

  open fun unbindEvents() {
    unsubscribeAllEvents()
  }

  /**
   * Mirrors bindEvents. Pause, resume and lifecycle events are removed here whether they were
   * subscribed for the whole bound period or only since a start event.
   */
  open fun unsubscribeAllEvents() {
    eventPool.removeListener(startEventId, eventListener)
    eventPool.removeListener(finishEventId, eventListener)
    unsubscribePauseResume()
    unsubscribeLifeCycleEvents()
    for (eventId in additionEventIds) {
      eventPool.removeListener(eventId, eventListener)
    }
  }

  /**
   * Returns false for every event; anything other than id, pause or resume events goes to
   * onOtherEvent.
   */
  final override fun handleEvent(event: BaseEvent?): Boolean {
    if (event is IdEvent) {
      dispatchEvent(event)
    } else if (event is PauseEvent) {
      playFailure()
    } else if (event is ResumeEvent) {
      reset()
    } else {
      onOtherEvent(event)
    }
    return false
  }

  open fun addAdditionEventIds(additionEventId: ArrayList<String>) {}

  open fun addLifeCycleEventIds(additionLifeCycleEventId: ArrayList<String>)  {
  }

  open fun onOtherEvent(event: BaseEvent?)  {}

  /**
   * The base ignores every report call.
   */
  override fun report(action: String, umsMap: MutableMap<String, String>, assembler: Assembler?) {
  }

  open fun isEnabled(): Boolean = enabled


  fun sendEvent(event: BaseEvent) {
    eventPool.post(event)
  }

  open fun bindEvents() {
    // Each call creates a new listener, but unsubscribeAllEvents removes only the latest one, so
    // unbind before binding again.
    val eventListener = ChainEventListener(this)
    this.eventListener = eventListener
    eventPool.addListener(startEventId, eventListener)
    eventPool.addListener(finishEventId, this.eventListener)
    if (!isEnabled()) subscribePauseResume()
    for (eventId in additionEventIds) {
      eventPool.addListener(eventId, this.eventListener)
    }
  }
  fun sendFinishEvent(finishEvent: AnswerEvent) {
    sendEvent(finishEvent)
  }
  override fun toString(): String =
      "Agent(startEventId='$startEventId', finishEventId='$finishEventId', name='$name')"
}
