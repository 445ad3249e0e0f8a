/*
 * Combines a required MCLessonBriefModel and MCLessonStatusModel with a lessonNum that defaults to
 * zero.
 */
package com.liulishuo.center.model

data class MCUnitRecomModel(
        val lesson: MCLessonBriefModel,
        val userLesson: MCLessonStatusModel,
        val lessonNum: Int = 0
)
