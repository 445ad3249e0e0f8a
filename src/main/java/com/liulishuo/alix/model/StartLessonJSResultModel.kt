/*
 * Lesson-start result holding two non-null strings, a uid and a channelId.
 */
package com.liulishuo.alix.model

data class StartLessonJSResultModel(
    val uid: String,
    val channelId: String
) : JSResultModel()
