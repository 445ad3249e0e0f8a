package course.model

/** Posted when a premium course lesson finishes, so the lesson catalogs reload their level. */
class LessonFinishEvent
