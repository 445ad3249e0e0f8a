package com.liulishuo.center.api

/**
 * Only courseKind is required; each id field defaults to null.
 */
data class PlanCourseModel(val courseKind: CourseKind,
    val courseId: String? = null,
    val alixLessonId: String? = null,
    val pcLessonId: String? = null) {

    /** The lesson id goes to the field of the course's kind (alixLessonId or pcLessonId). */
    constructor(courseKind: CourseKind, lessonId: String?) : this(
        courseKind,
        alixLessonId = lessonId.takeIf { courseKind == CourseKind.ALIX_COURSE },
        pcLessonId = lessonId.takeIf { courseKind == CourseKind.PREMIUM_COURSE })
}
