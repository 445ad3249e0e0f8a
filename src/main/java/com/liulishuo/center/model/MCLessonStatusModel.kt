/*
 * Links a lessonId to a UserMCStatus, defaulting to an empty id and UNKNOWN.
 */
package com.liulishuo.center.model

data class MCLessonStatusModel(
        val lessonId: String = "",
        val lessonStatus: UserMCStatus = UserMCStatus.UNKNOWN
)
