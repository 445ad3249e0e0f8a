package event

import events.CourseEvent

/** A speaking course's progress was uploaded. */
class CourseUpdatedEvent : CourseEvent()
