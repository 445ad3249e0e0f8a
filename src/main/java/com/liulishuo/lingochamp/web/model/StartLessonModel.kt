/*
 * Carries the lesson and session ids for starting a lesson, and each field defaults to empty.
 */
package com.liulishuo.lingochamp.web.model

data class StartLessonModel(
        var lessonId: String = "",
        var sessionId: String = "",
        var success: String = ""
)
