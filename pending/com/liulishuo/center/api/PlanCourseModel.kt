package com.liulishuo.center.api

/**
 * Only courseKind is required; each id field defaults to null.
 */
data class PlanCourseModel(val courseKind: CourseKind,
    val courseId: String? = null,
    val alixLessonId: String? = null,
    val pcLessonId: String? = null)
