/*
 * Event carrying an integer progress value that defaults to one when omitted.
 */
package app.darwin.event

import course.model.BaseEvent

class ProgressChangeEvent(val progress: Int = 1) : BaseEvent("event.darwin.progressChange") {
    companion object {}
}
