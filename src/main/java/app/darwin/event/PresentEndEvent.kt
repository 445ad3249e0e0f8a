/*
 * Event holding a list of arbitrary values in a val property.
 */
package app.darwin.event

import course.model.BaseEvent

class PresentEndEvent(values: List<Any>) : BaseEvent("event.darwin.presentEnd") {
    val values = values

    companion object {}
}
