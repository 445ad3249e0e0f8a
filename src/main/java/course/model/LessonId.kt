package course.model

/**
 * @property lessonId the id of the lesson
 */
class LessonId(val lessonId: String)
