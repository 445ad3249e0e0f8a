/*
 * Answer event that pairs an Answer with a correctness flag; its id comes from EventChainRouter,
 * and toString appends the answer to the base text.
 */
package app.darwin.event

import answer.Answer
import com.liulishuo.lingochamp.cccore.agent.EventChainRouter

class FinishAnswerEvent(val answer: Answer, val correct: Boolean) : AnswerEvent(FinishAnswerEvent.id) {
    override fun toString(): String {
        return super.toString() + answer
    }

    companion object {
        val id = EventChainRouter.buildEventId("finishAnswer")
    }
}
