package course.model

/**
 * @property courseId the id of the course
 */
class CourseId(val courseId: String)
