package events

/** Base of the course-list events: a subscriber to it hears every course change (EventBus delivers subclasses). */
open class CourseEvent
