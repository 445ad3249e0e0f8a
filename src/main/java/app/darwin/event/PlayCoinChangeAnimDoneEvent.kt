/*
 * Event with no parameters, a fixed id and an empty companion object.
 */
package app.darwin.event

import course.model.BaseEvent

class PlayCoinChangeAnimDoneEvent : BaseEvent("event.darwin.playCoinChangeAnim.done") {
    companion object {}
}
