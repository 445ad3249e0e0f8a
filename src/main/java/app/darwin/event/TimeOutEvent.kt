/*
 * Event with a fixed id, no fields and an empty companion object.
 */
package app.darwin.event

import course.model.BaseEvent

class TimeOutEvent : BaseEvent("event.darwin.timeOut") {
    companion object {}
}
