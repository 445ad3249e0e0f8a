package com.liulishuo.center.api

/** Kind of a course in the study plan (sent as courseKind). */
enum class CourseKind {
    PREMIUM_COURSE,
    ALIX_COURSE
}
