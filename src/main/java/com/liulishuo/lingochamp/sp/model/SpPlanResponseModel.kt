/*
 * Holds a study plan's goals, reminder settings, level indices and weekdays, and moves them
 * through an Android Parcel. writeToParcel writes the fields as ints in a fixed order, encodes the
 * weekday list as a presence flag, a count and enum names, and writes isDefault last.
 * CREATOR.createFromParcel reads the same sequence back, so any field added or reordered must be
 * changed in both places.
 */
package com.liulishuo.lingochamp.sp.model

import android.os.Parcel
import android.os.Parcelable

/**
 * With the defaults, studyDurationGoal is 60 * 30 = 1800 and studyDailyRemindAt is 60 * 60 * 9 =
 * 32400 seconds, which is nine hours.
 */
data class SpPlanResponseModel(
    var studyDurationGoal: Int = 60 * 30, //学习时长的目标数
    val studyDailyRemindAt: Int = 60 * 60 * 9, //学习提醒时间，单位秒
    val studyPlanAllowChangeAt: Int = 0,
    val studyDailyRemind: Boolean = false,
    var goalLevelIndex: Int = 7, //学习等级
    var originalLevelIndex: Int = 0, //学习概念等级
    var weekdays: List<WeekDays>? = null,
    val isDefault: Boolean = true
) : Parcelable {

  override fun describeContents(): Int {
    return 0
  }

  override fun writeToParcel(parcel: Parcel, flags: Int) {
    parcel.writeInt(studyDurationGoal)
    parcel.writeInt(studyDailyRemindAt)
    parcel.writeInt(studyPlanAllowChangeAt)
    // Booleans go in as 1 or 0 and are read back with != 0.
    parcel.writeInt(if (studyDailyRemind) 1 else 0)
    parcel.writeInt(goalLevelIndex)
    parcel.writeInt(originalLevelIndex)
    // The leading flag keeps null and empty apart. Null writes only 0. An empty list writes 1 and
    // then a size of 0, and comes back as an empty ArrayList.
    if (weekdays != null) {
      parcel.writeInt(1);
      parcel.writeInt(weekdays!!.size);
      for (weekDays: WeekDays in weekdays!!) {
        // Each day is stored by its enum name. On read, WeekDays.valueOf throws if the string is
        // not an enum name.
        parcel.writeString(weekDays.name)
      }
    } else {
      parcel.writeInt(0)
    }
    parcel.writeInt(if (isDefault) 1 else 0)
  }

  companion object {
    @JvmField
    val CREATOR: Parcelable.Creator<SpPlanResponseModel> =
      object : Parcelable.Creator<SpPlanResponseModel> {
        override fun createFromParcel(parcel: Parcel): SpPlanResponseModel {
          //注意此处的读值顺序应与writeToParcel()方法中一致
          var studyDurationGoal = parcel.readInt()
          var studyDailyRemindAt = parcel.readInt()
          var studyPlanAllowChangeAt = parcel.readInt()
          var studyDailyRemind = parcel.readInt()
          var goalLevelIndex = parcel.readInt()
          var originalLevelIndex = parcel.readInt()
          var weekdays : MutableList<WeekDays>? = null
          if(parcel.readInt()!=0){
            var size = parcel.readInt()
            weekdays = ArrayList(size)
            // Counts down from the written size, so a size of 3 reads exactly three strings before
            // the isDefault int.
            while (size !=0){
              weekdays.add(WeekDays.valueOf(parcel.readString()!!))
              size--
            }
          }
          // isDefault is read as the last argument, after the weekday block is consumed, which
          // matches where writeToParcel put it.
          return SpPlanResponseModel(
              studyDurationGoal,
              studyDailyRemindAt,
              studyPlanAllowChangeAt,
              studyDailyRemind != 0,
              goalLevelIndex,
              originalLevelIndex,
              weekdays,
              parcel.readInt() != 0)
        }

        override fun newArray(size: Int): Array<SpPlanResponseModel?> {
          return arrayOfNulls(size)
        }
      }
  }
}
