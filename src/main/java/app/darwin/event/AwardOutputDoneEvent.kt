/*
 * Event carrying an award count, which defaults to zero, and a done flag, which defaults to true.
 */
package app.darwin.event

import course.model.BaseEvent

class AwardOutputDoneEvent(val awardCount: Int = 0, val done: Boolean = true) : BaseEvent("event.darwin.awardOutputDone") {
    companion object {}
}
