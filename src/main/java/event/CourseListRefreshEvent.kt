package event

import events.CourseEvent

/** The user's course lists should be reloaded. */
class CourseListRefreshEvent : CourseEvent()
