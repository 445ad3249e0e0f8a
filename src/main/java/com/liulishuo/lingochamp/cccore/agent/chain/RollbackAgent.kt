/*
 * Runs the rollback step between StartRollbackEvent and FinishRollbackEvent and keeps a count of
 * rollbacks left, starting at initialCount. Subclasses end the step with finishRollback.
 */
package com.liulishuo.lingochamp.cccore.agent.chain

import com.liulishuo.lingochamp.cccore.agent.EventAgent
import app.darwin.event.AnswerEvent
import app.darwin.event.FinishRollbackEvent
import app.darwin.event.StartEvent
import app.darwin.event.StartRollbackEvent

/**
 * 回退
 *
 * 设置可回退的次数
 * 通过实现形如[decrement]和[hasRemaining]的函数来实现回退次数的减少和是否还有可使用次数的判断
 *
 */
abstract class RollbackAgent(val initialCount : Int) :
    EventAgent(StartRollbackEvent.id, FinishRollbackEvent.id) {

    var remaining = initialCount
        private set

    override fun onStartEvent(startEvent: StartEvent) {
        onRollbackStart()
    }

    abstract fun onRollbackStart()

    override fun onFinishEvent(stopEvent: AnswerEvent) {

    }

    open fun finishRollback() {
        sendFinishEvent(FinishRollbackEvent)
    }

    /**
     * 减少可回退次数
     */
    open fun decrement() {
        --remaining
    }

    /**
     * 是否还有可用回退次数
     */
    open fun hasRemaining() : Boolean {
        // The count must be strictly positive: with initialCount 2, two decrements leave 0 and
        // this returns false. The default agent starts at 0, so it returns false from the outset.
        return remaining > 0
    }

    companion object Factory {
        fun create(): RollbackAgent = DefaultRollbackAgent()

        class DefaultRollbackAgent : RollbackAgent(0) {
            override val name: String
                get() = "default.rollback"

            override fun onRollbackStart() {
                finishRollback()
            }
        }
    }
}
