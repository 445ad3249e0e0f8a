/*
 * Event that pairs an Answer with a correctness flag and takes its id from a plain string in the
 * companion object.
 */
package app.darwin.event

import answer.Answer
import course.model.BaseEvent

class RocketAnswerEvent(val answer: Answer, val correct: Boolean) : BaseEvent(RocketAnswerEvent.id) {

    companion object {
        val id = "event.rocket.answer"
    }
}
