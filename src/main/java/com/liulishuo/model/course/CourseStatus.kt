package com.liulishuo.model.course

/**
 * Publication state of a speaking course, as the server sends it. Stored by ordinal in the learn
 * database, so the order must stay.
 */
enum class CourseStatus {
    PUBLISHED,
    REVOKED
}
