/*
 * Base for agents that follow the question flow: it registers one ChainEventListener on an
 * EventChainRouter for a fixed set of event ids. handleEvent turns each incoming event into a call
 * to one of the abstract or open hooks. Pause and resume ids are listened to only during
 * answering: they are added after reading finishes and removed when answering starts or finishes.
 * postReset and postTiming post events on the same router.
 */
package com.liulishuo.lingochamp.cccore.agent.chain

import com.liulishuo.lingochamp.cccore.agent.EventChainRouter
import app.darwin.event.BeginEvent
import app.darwin.event.CountdownDoneEvent
import app.darwin.event.FinishAnswerEvent
import app.darwin.event.FinishReadQuestionEvent
import app.darwin.event.PauseEvent
import app.darwin.event.ResumeEvent
import app.darwin.event.StartGuideEvent
import app.darwin.event.StartAnswerEvent
import app.darwin.event.StartReadQuestionEvent
import app.darwin.event.StartRollbackEvent
import app.darwin.event.TimeOutEvent
import course.model.BaseEvent
import course.model.ChainEventListener
import app.sync.ImplHolder
import app.ums.Assembler
import app.ums.UmsReporter

/**
 * EventAgent意味Agent本身就可以传递Event，该Event不经过EventAgent会等于未传递
 */
abstract class BaseEventAgent : ChainEventListener.Callback, UmsReporter<Assembler> {

    abstract val name: String

    private var mListener : ChainEventListener? = null

    /**
     * The pool is built from ImplHolder.impl unless replaced through setEventPool. Registration,
     * removal and posting all use the pool held at call time, so a replacement made after
     * registerEvents leaves the earlier listeners on the old pool.
     */
    private var eventPool : EventChainRouter =
        EventChainRouter(ImplHolder.impl)


    open fun registerEvents() {
        // A new listener is made on every call, so unregisterEvents removes only the listener from
        // the latest registration.
        mListener = ChainEventListener(this)
        eventPool.run {
            addListener(FinishReadQuestionEvent.id, mListener)
            addListener(FinishAnswerEvent.id, mListener)
            addListener(StartAnswerEvent.id, mListener)
            addListener(StartReadQuestionEvent.id, mListener)
            addListener("event.darwin.begin", mListener)
            addListener(StartRollbackEvent.id, mListener)
            addListener(StartGuideEvent.id, mListener)
        }
    }

    private fun dispatch(event: BaseEvent) {
        eventPool.post(event)
    }

    open fun unregisterEvents() {
        eventPool.run {
            removeListener(FinishReadQuestionEvent.id, mListener)
            removeListener(FinishAnswerEvent.id, mListener)
            removeListener(StartAnswerEvent.id, mListener)
            removeListener(StartReadQuestionEvent.id, mListener)
            removeListener("event.darwin.begin", mListener)
            removeListener(StartRollbackEvent.id, mListener)
            removeListener(StartGuideEvent.id, mListener)
            // Pause and resume are removed here too, because they stay registered if unregistering
            // happens after reading finished but before answering started or finished.
            removeListener("event.darwin.pause", mListener)
            removeListener("event.darwin.resume", mListener)
        }
    }

    fun setEventPool(eventPool: EventChainRouter) {
        this.eventPool = eventPool
    }

    override fun handleEvent(event: BaseEvent?): Boolean {
        when (event) {
            is FinishReadQuestionEvent -> {
                // 开始答题
                eventPool.addListener("event.darwin.pause", mListener)
                eventPool.addListener("event.darwin.resume", mListener)
                onReadQuestionFinished()
            }
            is StartAnswerEvent, is FinishAnswerEvent -> {
                // 进入下一步
                eventPool.removeListener("event.darwin.pause", mListener)
                eventPool.removeListener("event.darwin.resume", mListener)
                onProcessFinished()
            }
            is PauseEvent -> {
                onPhaseStart()
            }
            is ResumeEvent -> {
                onPhaseEnd()
            }
            is BeginEvent -> {
                // 回答或者引导
                onAnswerOrGuide()
            }
            is StartReadQuestionEvent -> {
                // 读题或者引导
                onReadQuestionStart()
            }
            is StartRollbackEvent -> {
                // 回退
                onRollback()
            }
            is StartGuideEvent -> {
                // 进入引导
                onAnswerOrGuide()
            }
        }
        // The result is false whatever the event type.
        return false
    }

    abstract fun onReadQuestionFinished()

    abstract fun onProcessFinished()

    abstract fun onRollback()

    /**
     * Phase暂停
     */
    open fun onPhaseStart() {}

    /**
     * Phase恢复
     */
    open fun onPhaseEnd() {}

    abstract fun onReadQuestionStart()

    /**
     * 不一定是显示题目，还需要读题
     */
    abstract fun onAnswerOrGuide()

    fun postReset() {
        // The TimeOutEvent goes through the pool; AnswerAgent handles a TimeOutEvent by stopping
        // and submitting an empty answer.
        dispatch(TimeOutEvent())
    }

    fun postTiming(totalTime : Long, remainingTime: Long) {
        dispatch(CountdownDoneEvent(totalTime, remainingTime))
    }

    override fun report(action: String, umsMap: MutableMap<String, String>, assembler: Assembler?) {
        // nothing

    }

    companion object Factory
}
