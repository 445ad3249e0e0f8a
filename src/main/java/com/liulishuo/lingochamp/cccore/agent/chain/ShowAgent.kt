/*
 * Runs a display step between StartShowEvent and FinishShowEvent. A start only calls onShowStart,
 * and FinishShowEvent is sent only from runShow, which onStartEvent does not call. runShow runs
 * the task from createShowTask and sends the finish when the task completes.
 */
package com.liulishuo.lingochamp.cccore.agent.chain

import com.liulishuo.lingochamp.cccore.agent.EventAgent
import com.liulishuo.lingochamp.center.base.DefaultSubscriber
import app.darwin.event.AnswerEvent
import app.darwin.event.FinishShowEvent
import app.darwin.event.StartEvent
import app.darwin.event.StartShowEvent
import app.task2.AsyncTask

/**
 * 主要流程节点进行展示的时候需要用到
 *
 * 由[ShowAgent]自行发送[FinishShowEvent]
 */
abstract class ShowAgent : EventAgent(StartShowEvent.id, FinishShowEvent.id) {

    override fun onStartEvent(startEvent: StartEvent) {
        onShowStart()
    }

    /**
     * 展示任务完成后（或没有任务时）由[ShowAgent]自行发送[FinishShowEvent]
     */
    fun runShow() {
        // If createShowTask returns null, the elvis branch sends FinishShowEvent right away, so
        // the step still ends without a task.
        createShowTask()
            ?.call()
            ?.onErrorComplete()
            ?.subscribe(object : DefaultSubscriber<Boolean>() {
                override fun onCompleted() {
                    super.onCompleted()
                    sendFinishEvent(FinishShowEvent)
                }
            })
            ?: sendFinishEvent(FinishShowEvent)
    }

    abstract fun onShowStart()

    override fun onFinishEvent(stopEvent: AnswerEvent) {
    }

    abstract fun createShowTask(): AsyncTask?

    companion object Factory
}
