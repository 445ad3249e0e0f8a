package course.model

import events.CourseEvent

/** A course was removed from the user's learn list. */
class CourseDeletedEvent : CourseEvent()
