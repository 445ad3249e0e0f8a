/*
 * Event with no parameters; it passes a fixed id string to BaseEvent.
 */
package app.darwin.event

import course.model.BaseEvent

class LoseLifeDoneEvent : BaseEvent("event.darwin.lose.life.done") {
    companion object {}
}
