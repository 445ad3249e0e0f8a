/*
 * Event with a hard-coded id and no constructor parameters.
 */
package app.darwin.event

import course.model.BaseEvent

class PlayLoseLifeAnimDoneEvent : BaseEvent("event.darwin.playLoseLifeAnimDone") {
    companion object {}
}
