/*
 * Mutable triple of level, unit and lesson ids identifying one lesson.
 */
package com.liulishuo.report

data class PremiumCourseRequestModel(
    var levelId: String,
    var unitId: String,
    var lessonId: String
)
