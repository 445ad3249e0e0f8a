/*
 * Immutable flags and position for a lesson report; unlike the report model, not Serializable.
 */
package com.liulishuo.report

data class PremiumCourseReportOtherParamsModel constructor(
    val isLastUnit: Boolean,
    val isLastLesson: Boolean,
    val isRedo: Boolean,
    val hasLevelText: Boolean,
    val levelIndex: Int,
    val unitIndex: Int,
    val levelId: String
)
