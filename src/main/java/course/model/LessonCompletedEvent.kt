package course.model

/** Posted when a premium course lesson is completed, with the stars it earned. */
class LessonCompletedEvent(val stars: Int)
