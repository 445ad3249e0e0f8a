/*
 * Event with no constructor parameters; its id string is fixed in the superclass call.
 */
package app.darwin.event

import course.model.BaseEvent

class BeginEvent : BaseEvent("event.darwin.begin") {
    companion object {}
}
