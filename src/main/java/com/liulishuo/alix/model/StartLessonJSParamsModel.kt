/*
 * Lesson-start parameters with a required lessonId string and optional payload and complete.
 */
package com.liulishuo.alix.model

data class StartLessonJSParamsModel(
    val lessonId: String,
    val payload: String?,
    val complete: String?
) : JSParamsModel()
