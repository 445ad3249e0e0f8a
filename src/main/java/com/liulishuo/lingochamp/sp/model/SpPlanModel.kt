/*
 * Holds a study plan with its level range, reminder, weekdays and durations. It is Parcelable so
 * it can travel in a launch Bundle.
 */
package com.liulishuo.lingochamp.sp.model

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
data class SpPlanModel(
        var fromLevel: Int = 1,
        var toLevel: Int = 1,
        var remindAt: Int = 0,
        var weekDays: List<WeekDays> = emptyList(),
        var isDailyRemind: Boolean = false,
        var timeByDay: Int = 0,
        var totalDays: Int = 0,
        var whenLearnIndex: Int = 0
) : Parcelable
