/*
 * Holds the level, unit and lesson ids that Flutter sends for one lesson.
 */
package com.liulishuo.lingochamp.report.model

data class PCLessonModel(
        var levelId: String,
        var unitId: String,
        var lessonId: String
)
