/*
 * Runs the question-reading step between StartReadQuestionEvent and FinishReadQuestionEvent. A
 * start calls onReadQuestionStart, the subclass ends reading with finishReadQuestion, and the
 * finish callback calls onStopReadQuestion. The Factory's default agent finishes reading as soon
 * as it starts.
 */
package com.liulishuo.lingochamp.cccore.agent.chain

import com.liulishuo.lingochamp.cccore.agent.EventAgent
import app.darwin.event.AnswerEvent
import app.darwin.event.FinishAnswerEvent
import app.darwin.event.FinishReadQuestionEvent
import app.darwin.event.StartEvent
import app.darwin.event.StartReadQuestionEvent
import java.util.ArrayList

abstract class ReadQuestionAgent : EventAgent(StartReadQuestionEvent.id, FinishReadQuestionEvent.id) {

    override fun onStartEvent(startEvent: StartEvent) {
        onReadQuestionStart()
    }


    abstract fun onReadQuestionStart()

    override fun onFinishEvent(stopEvent: AnswerEvent) {
        onStopReadQuestion()
    }

    fun finishReadQuestion() {
        sendFinishEvent(FinishReadQuestionEvent)
    }

    abstract fun onStopReadQuestion()

    override fun addAdditionEventIds(additionEventId: ArrayList<String>) {
        super.addAdditionEventIds(additionEventId)
        // FinishAnswerEvent's id is appended to the list after whatever ids the superclass adds.
        additionEventId.add(FinishAnswerEvent.id)
    }

    companion object Factory {
        fun create(): ReadQuestionAgent = DefaultReadQuestionAgent()

        class DefaultReadQuestionAgent : ReadQuestionAgent() {
            override fun onReadQuestionStart() {
                finishReadQuestion()
            }

            override val name: String
                get() = "default.ReadQuestion"

            override fun onStopReadQuestion() {

            }
        }
    }
}
