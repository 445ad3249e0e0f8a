/*
 * Holds one day's check-in, made up of a study duration and a date string. It is parcelled as an
 * int and then a string, and Creator reads them back in that order. The companion helpers convert
 * between a day and a position counted backwards from a reference date: getLearningTime labels a
 * position, and getPosition finds a record's day offset.
 */
package com.liulishuo.lingochamp.mine.model

import android.os.Parcel
import android.os.Parcelable
import app.util3.DateUtils
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

data class CheckInRecordModel(var studyDuration: Int = 0, var date: String = "") : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.apply {
            // The write order must match the read order in createFromParcel.
            writeInt(studyDuration)
            writeString(date)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CheckInRecordModel> = Creator()

        /**
         * English locale keeps the month abbreviation fixed whatever the device language is, for
         * example "Mar.01".
         */
        private val FIRST_DAY_FORMAT = SimpleDateFormat("MMM.dd", Locale.ENGLISH)

        /**
         * @return when the date is the first day of month -> return this month's string.
         * else return date
         */
        fun getLearningTime(fromDate: Date, position: Int): String {
            val calendar = Calendar.getInstance()
            calendar.timeInMillis = fromDate.time
            // Position counts days backwards. For example, from March 3, position 2 gives March 1,
            // labelled "Mar.01", and position 1 gives "02".
            calendar.add(Calendar.DATE, -position)
            return if (calendar.get(Calendar.DATE) == 1) {
                FIRST_DAY_FORMAT.format(calendar.time)
            } else {
                String.format("%02d", calendar.get(Calendar.DATE))
            }
        }

        fun getPosition(fromDate: Date, checkInRecordModel: CheckInRecordModel): Int {
            try {
                val to = DateUtils.parseDefaultDate(checkInRecordModel.date)
                // Returns -1 instead when parsing or day counting throws.
                return DateUtils.daysBetween(fromDate, to)
            } catch (e: Exception) {
                // do nothing
            }

            return -1
        }
    }

    class Creator : Parcelable.Creator<CheckInRecordModel> {
        override fun createFromParcel(source: Parcel): CheckInRecordModel {
           return CheckInRecordModel(
                    studyDuration = source.readInt(),
                    date = source.readString()!!
            )
        }

        override fun newArray(size: Int): Array<CheckInRecordModel?> {
            return arrayOfNulls(size)
        }

    }
}
