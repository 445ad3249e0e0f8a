package course.model

/**
 * @property lessonId lesson id
 */
class LessonKey(val lessonId: String)
