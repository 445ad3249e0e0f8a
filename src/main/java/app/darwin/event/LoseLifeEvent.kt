/*
 * Event with no parameters whose fixed id is set in its declaration.
 */
package app.darwin.event

import course.model.BaseEvent

class LoseLifeEvent : BaseEvent("event.darwin.lose.life") {
    companion object {}
}
