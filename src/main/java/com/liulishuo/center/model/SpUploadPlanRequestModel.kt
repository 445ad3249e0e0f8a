/*
 * Mutable request holder. Every field has a default, so it can be built empty and then filled by
 * assignment.
 */
package com.liulishuo.center.model

import com.liulishuo.model.pc.PSLevel

class SpUploadPlanRequestModel(
    var studyDurationGoal: Int = 0,
    var goalLevelIndex: Int? = null,
    var weekdays: List<WeekDays> = mutableListOf(),
    var originalPsLevel: PSLevel = PSLevel.UNKNOWN,
    var goalPsLevel: PSLevel = PSLevel.UNKNOWN
)
