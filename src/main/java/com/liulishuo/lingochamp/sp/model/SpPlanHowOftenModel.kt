/*
 * Holds one selectable weekday option, defaulting to Monday and unselected.
 */
package com.liulishuo.lingochamp.sp.model

data class SpPlanHowOftenModel(
        val title: String,
        var selected: Boolean = false,
        var weekDay: WeekDays = WeekDays.MON
)
