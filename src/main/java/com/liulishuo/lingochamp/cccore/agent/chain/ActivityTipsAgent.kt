/*
 * Runs the tips step that follows a question's start, using the StartActivityTipsEvent and
 * FinishActivityTipsEvent ids. It decides from the previous result whether tips are needed, then
 * either calls showTips or finishes at once. The Factory's default agent skips that check and
 * always finishes immediately.
 */
package com.liulishuo.lingochamp.cccore.agent.chain

import answer.Result2
import com.liulishuo.lingochamp.cccore.agent.EventAgent
import app.darwin.event.AnswerEvent
import app.darwin.event.FinishActivityTipsEvent
import app.darwin.event.StartActivityTipsEvent
import app.darwin.event.StartEvent

/**
 * 问题开始后，进行的tips展示
 * 内部已经根据上次的答题结果决定是否进行tips的展示
 */
abstract class ActivityTipsAgent : EventAgent(StartActivityTipsEvent.id, FinishActivityTipsEvent.id) {

    override fun onStartEvent(startEvent: StartEvent) {
        if (isTipsNeeded(startEvent)) {
            showTips()
        } else {
            postFinishEvent()
        }
    }

    private fun isTipsNeeded(startEvent: StartEvent): Boolean {
        // Tips are needed only for a StartActivityTipsEvent whose result is not a Result2.Success.
        // Any other start event, or a successful previous result, gives false and so an immediate
        // finish.
        return if (startEvent is StartActivityTipsEvent<*>) {
            startEvent.result !is Result2.Success<*>
        } else {
            false
        }
    }

    open fun showTips() {
        // nothing
    }

    /**
     * 如果完成了，就手动调用finish
     */
    fun postFinishEvent() {
        sendFinishEvent(FinishActivityTipsEvent)
    }

    override fun onFinishEvent(stopEvent: AnswerEvent) {

    }


    companion object Factory {

        fun create(): ActivityTipsAgent = DefaultActivityTipsAgent()

        class DefaultActivityTipsAgent : ActivityTipsAgent() {
            override val name: String
                get() = "default.activity-tips"

            override fun onStartEvent(startEvent: StartEvent) {
                postFinishEvent()
            }
        }
    }
}
