package app.darwin.event

import course.model.BaseEvent

/**
 * Event that passes a fixed id to BaseEvent and declares no other members.
 */
class ResumeEvent : BaseEvent("event.darwin.resume") {
    companion object {}
}
