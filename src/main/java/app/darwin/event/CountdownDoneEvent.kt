/*
 * Event carrying the remaining and total durations, both as Long milliseconds.
 */
package app.darwin.event

import course.model.BaseEvent

class CountdownDoneEvent(val remainingMillis: Long, val totalMillis: Long) : BaseEvent("event.darwin.countdownDone") {
    companion object {}
}
