/*
 * Carries the lesson ids, the status and a duration-sending flag that defaults to false.
 */
package com.liulishuo.lingochamp.web.model

data class StopLessonModel(
        var lessonId: String = "",
        var sessionId: String = "",
        var status: String = "",
        var needSendDuration: Boolean = false,
        var success: String = ""
)
