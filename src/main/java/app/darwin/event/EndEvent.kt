/*
 * Event holding a list of arbitrary values in a read-only property.
 */
package app.darwin.event

import course.model.BaseEvent

class EndEvent(values: List<Any>) : BaseEvent("event.darwin.end") {
    val values = values

    companion object {}
}
