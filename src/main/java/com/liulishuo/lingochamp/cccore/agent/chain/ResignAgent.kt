/*
 * Runs the resign step between StartResignEvent and FinishResignEvent. A start calls
 * onResignStart, and the finish callback does nothing. The Factory's default agent calls
 * finishResign inside onResignStart, so it ends within the same call.
 */
package com.liulishuo.lingochamp.cccore.agent.chain

import com.liulishuo.lingochamp.cccore.agent.EventAgent
import app.darwin.event.AnswerEvent
import app.darwin.event.FinishResignEvent
import app.darwin.event.StartEvent
import app.darwin.event.StartResignEvent

abstract class ResignAgent : EventAgent(StartResignEvent.id, FinishResignEvent.id) {

    override fun onStartEvent(startEvent: StartEvent) {
        onResignStart()
    }

    abstract fun onResignStart()

    override fun onFinishEvent(stopEvent: AnswerEvent) {
    }

    /**
     * 只有结束调用finishResign才会结束，否则会一直处于start的状态
     */
    fun finishResign() {
        sendFinishEvent(FinishResignEvent)
    }

    companion object Factory {

        fun create(): ResignAgent = DefaultResignAgent()

        class DefaultResignAgent : ResignAgent() {
            override val name: String
                get() = "default.resign"

            override fun onResignStart() {
                finishResign()
            }
        }
    }
}
