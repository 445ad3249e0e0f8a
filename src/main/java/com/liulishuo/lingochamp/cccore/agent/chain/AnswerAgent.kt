/*
 * Tracks one answering round between StartAnswerEvent and FinishAnswerEvent. A start arms the
 * isNotAnswered flag and calls onAnswerStart. The first answer afterwards, whether from
 * submitAnswer, a timeout or a RocketAnswerEvent, disarms the flag and sends a FinishAnswerEvent.
 * Later answers in the same round are dropped.
 */
package com.liulishuo.lingochamp.cccore.agent.chain

import answer.Answer
import com.liulishuo.lingochamp.cccore.agent.EventAgent
import app.darwin.event.AnswerEvent
import app.darwin.event.FinishAnswerEvent
import app.darwin.event.RocketAnswerEvent
import app.darwin.event.StartAnswerEvent
import app.darwin.event.StartEvent
import app.darwin.event.TimeOutEvent
import logging.Logger2
import course.model.BaseEvent
import java.util.ArrayList

abstract class AnswerAgent : EventAgent(StartAnswerEvent.id, FinishAnswerEvent.id) {

    @Volatile
    private var isNotAnswered = false

    override fun onStartEvent(startEvent: StartEvent) {
        isNotAnswered = true
        onAnswerStart()
    }

    override fun onOtherEvent(event: BaseEvent?) {
        super.onOtherEvent(event)
        if (event is TimeOutEvent) {
            resetState()
        } else if (event is RocketAnswerEvent) {
            if (isNotAnswered) {
                // 不再需要自动答题后，直接进入下一步
                if (event.answer !is Answer.RocketAnswer) {
                    // Answer.RocketAnswer values are ignored. Any other answer finishes the round
                    // with isNeedImmediateFinish set to the opposite of correct, e.g. correct =
                    // false gives isNeedImmediateFinish = true.
                    emitAnswered(event.answer, !event.correct)
                }
            }
        }
    }

    override fun addLifeCycleEventIds(additionLifeCycleEventId: ArrayList<String>) {
        super.addAdditionEventIds(additionLifeCycleEventId)
        additionLifeCycleEventId.add("event.darwin.timeOut")
        additionLifeCycleEventId.add(RocketAnswerEvent.id)
    }

    private fun resetState() {
        // onAnswerStop runs before the empty answer is submitted. EmptyAnswer(true) finishes the
        // round only if no answer was emitted yet.
        onAnswerStop()
        skipAnswer()
    }

    override fun onFinishEvent(stopEvent: AnswerEvent) {
        // The flag is cleared here as well, so an answer arriving after the round has finished is
        // dropped by emitAnswered.
        isNotAnswered = false
        onAnswerStop()
    }

    protected open fun submitAnswer(answer: Answer) {
        emitAnswered(answer, false)
    }

    private fun emitAnswered(answer: Answer, isNeedImmediateFinish: Boolean) {
        Logger2.log("AnswerAgent", "answered ,answer:$answer,isNeedImmediateFinish:$isNeedImmediateFinish,isAnswering:$isNotAnswered")
        if (isNotAnswered) {
            isNotAnswered = false
            sendFinishEvent(FinishAnswerEvent(answer, isNeedImmediateFinish))
        }
    }

    open fun skipAnswer() {
        submitAnswer(Answer.EmptyAnswer(true))
    }

    abstract fun onAnswerStart()

    abstract fun onAnswerStop()

    companion object Factory
}
