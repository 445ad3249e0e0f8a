package event

import events.CourseEvent

/** A speaking course was finished. */
class CourseFinishedEvent : CourseEvent()
