/*
 * Carries a study plan as the client receives it (goal duration, reminder time, level indexes,
 * week days, presale flag and PS levels) and converts it to a Parcel and back. Nullable fields are
 * written behind a 0 or 1 presence flag so that null survives the round trip. Creator must mirror
 * the write order step for step.
 */
package com.liulishuo.center.model

import android.os.Parcel
import android.os.Parcelable

import com.liulishuo.model.pc.PSLevel

data class SpPlanResponseModel(
        var studyDurationGoal: Int = 1800,
        val studyDailyRemindAt: Int = 32400,
        val studyPlanAllowChangeAt: Int = 0,
        val studyDailyRemind: Boolean? = null,
        var goalLevelIndex: Int = 7,
        var originalLevelIndex: Int = 0,
        var weekdays: List<WeekDays>? = null,
        var isDefault: Boolean = true,
        val showPresale : Boolean = true,
        var originalPsLevel : PSLevel = PSLevel.UNKNOWN ,
        var goalPsLevel : PSLevel = PSLevel.UNKNOWN
) : Parcelable {
    override fun describeContents(): Int  = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(studyDurationGoal)
        out.writeInt(studyDailyRemindAt)
        out.writeInt(studyPlanAllowChangeAt)
        // A null reminder flag writes only 0. True writes 1 then 1, and false writes 1 then 0, so
        // the reader reads a second int only after a 1.
        if (studyDailyRemind == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(if (studyDailyRemind) 1 else 0)
        }
        out.writeInt(goalLevelIndex)
        out.writeInt(originalLevelIndex)
        // Null and empty stay distinct: null writes 0, an empty list writes 1 then size 0, and two
        // days write 1, then 2, then the two names.
        if (weekdays == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(weekdays!!.size)
            weekdays!!.forEach {intWeekDays ->
                out.writeString(intWeekDays.name)
            }
        }
        out.writeInt(if (isDefault) 1 else 0)
        out.writeInt(if (showPresale) 1 else 0)

        // PS levels are stored as enum names and restored with PSLevel.valueOf, which throws on a
        // name it does not recognise.
        out.writeString(originalPsLevel.name)
        out.writeString(goalPsLevel.name)
    }

    class Creator : Parcelable.Creator<SpPlanResponseModel> {
        override fun createFromParcel(parcel: Parcel): SpPlanResponseModel {
            val studyDurationGoal = parcel.readInt()
            val studyDailyRemindAt = parcel.readInt()
            val studyPlanAllowChangeAt = parcel.readInt()

            val studyDailyRemindBoolean = parcel.readInt()
            val studyDailyRemind : Boolean?
                    = if (studyDailyRemindBoolean == 0) {
                null
            } else {
                parcel.readInt() != 0
            }
            val goal = parcel.readInt()
            val original = parcel.readInt()

            val weekDays = parcel.readInt()
            val weekdays : MutableList<WeekDays>?
            if (weekDays == 0) {
                weekdays = null
            } else {
                val week = parcel.readInt()
                weekdays = mutableListOf()
                for (i in 0 until week) {
                    weekdays.add(WeekDays.valueOf(parcel.readString()!!)) }

            }
            val isDefault = parcel.readInt() != 0
            val showPresale = parcel.readInt() != 0
            val originalPsLevel = PSLevel.valueOf(parcel.readString()!!)
            val goalPsLevel = PSLevel.valueOf(parcel.readString()!!)


            // The arguments must stay in the constructor's order, because isDefault and
            // showPresale are both Booleans and swapping them would still compile.
            return SpPlanResponseModel(studyDurationGoal,
                    studyDailyRemindAt,
                    studyPlanAllowChangeAt,
                    studyDailyRemind,
                    goal,
                    original,
                    weekdays,
                    isDefault,showPresale,
                    originalPsLevel,goalPsLevel)
        }

        override fun newArray(size: Int) = arrayOfNulls<SpPlanResponseModel>(size)
    }

    companion object {
        /**
         * JvmField makes CREATOR a static field, which is what Android's Parcelable reading
         * expects.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<SpPlanResponseModel> = Creator()
    }
}
