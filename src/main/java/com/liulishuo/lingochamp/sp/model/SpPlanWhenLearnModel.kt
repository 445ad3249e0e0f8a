/*
 * Describes one selectable learning-time option: its title, selection state, icon value, reminder
 * time, chosen time and suggested weekdays.
 */
package com.liulishuo.lingochamp.sp.model

data class SpPlanWhenLearnModel(
    val title: String,
    var selected: Boolean = false,
    var whenLearnIcon : Int = 0,
    var remindAt : Int = 0, //推送时间
    var selectedTimeByDay : Int = 0, //选择时间
    var selectedWeekDays: List<WeekDays> = emptyList() //不同频率建议时间
)
