/*
 * Event with no fields; it is identified by its hard-coded id string.
 */
package app.darwin.event

import course.model.BaseEvent

class PlayLoseLifeAnimEvent : BaseEvent("event.darwin.playLoseLifeAnim") {
    companion object {}
}
