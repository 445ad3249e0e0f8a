/*
 * Event that carries nothing beyond the fixed id it gives BaseEvent.
 */
package app.darwin.event

import course.model.BaseEvent

class PauseEvent : BaseEvent("event.darwin.pause") {
    companion object {}
}
