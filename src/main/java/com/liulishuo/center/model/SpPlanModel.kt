/*
 * Holds a study plan's chosen levels, reminder time, week days, daily duration, total days and
 * entry source, and converts it to a Parcel and back. writeToParcel and Creator.createFromParcel
 * must handle the same fields in the same order, because the Parcel stores no field names.
 */
package com.liulishuo.center.model

import android.os.Parcel
import android.os.Parcelable

import java.io.Serializable

data class SpPlanModel(
        var fromLevel: Int = 1,
        var toLevel: Int = 1,
        var remindAt: Int = 0,

        var weekDays: List<WeekDays> = listOf(),
        var isDailyRemind : Boolean = false,

        var timeByDay : Int = 0,
        var totalDays : Int = 0,

        var whenLearnIndex: Int = 0,
        var enterFrom : StudyPlanEntranceFrom = StudyPlanEntranceFrom.unknown
) : Parcelable, Serializable {
    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(fromLevel)
        out.writeInt(toLevel)
        out.writeInt(remindAt)
        // The list length goes first so the reader knows how many enum names follow; an empty list
        // writes just 0.
        out.writeInt(weekDays.size)
        weekDays.forEach { out.writeString(it.name) }
        out.writeInt(if (isDailyRemind) 1 else 0)
        out.writeInt(timeByDay)
        out.writeInt(totalDays)
        out.writeInt(whenLearnIndex)
        out.writeString(enterFrom.name)
    }

    class Creator : Parcelable.Creator<SpPlanModel> {
        override fun createFromParcel(parcel: Parcel): SpPlanModel {
            val fromLevel = parcel.readInt()
            val toLevel = parcel.readInt()
            val mTime = parcel.readInt()

            val week = parcel.readInt()
            val days = mutableListOf<WeekDays>()
            for (i in 0 until week) {
                // Each name is turned back with valueOf, which throws if the stored name is not a
                // WeekDays constant.
                days.add(WeekDays.valueOf(parcel.readString()!!))
            }
            val daily = parcel.readInt()
            val isDailyRemind = daily != 0

            val timePerDay = parcel.readInt()
            val totalDays = parcel.readInt()
            val mWhenLearn = parcel.readInt()

            val from = StudyPlanEntranceFrom.valueOf(parcel.readString()!!)
            // The arguments are positional and follow the constructor's order, so reordering the
            // constructor means changing this call too.
            return SpPlanModel(fromLevel, toLevel, mTime, days, isDailyRemind, timePerDay, totalDays, mWhenLearn, from)
        }

        override fun newArray(size: Int) = arrayOfNulls<SpPlanModel>(size)
    }

    companion object {
        /**
         * JvmField makes CREATOR a plain static field, which is where Android's Parcelable reading
         * looks for it.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<SpPlanModel> = Creator()
    }
}
