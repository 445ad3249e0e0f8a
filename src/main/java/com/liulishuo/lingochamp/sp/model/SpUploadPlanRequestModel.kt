/*
 * Carries the plan values to upload, defaulting to a zero goal and level and no weekdays.
 */
package com.liulishuo.lingochamp.sp.model

class SpUploadPlanRequestModel(
    var studyDurationGoal: Int = 0,
    var goalLevelIndex: Int = 0,
    var weekdays: List<WeekDays> = ArrayList(),
)
