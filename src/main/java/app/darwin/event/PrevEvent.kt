/*
 * Event with no parameters; the fixed id string is the only data it carries.
 */
package app.darwin.event

import course.model.BaseEvent

class PrevEvent : BaseEvent("event.darwin.prev") {
    companion object {}
}
