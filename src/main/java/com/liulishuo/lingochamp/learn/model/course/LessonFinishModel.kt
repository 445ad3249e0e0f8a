/*
 * Pairs a lesson id with its completion flag and passes it through a Parcel, storing the flag as 1
 * or 0.
 */
package com.liulishuo.lingochamp.learn.model.course

import android.os.Parcel
import android.os.Parcelable

data class LessonFinishModel(
        val lessonId: String,
        val isFinish: Boolean
): Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(lessonId)
        dest.writeInt(if (isFinish) 1 else 0)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<LessonFinishModel> = object : Parcelable.Creator<LessonFinishModel> {
            // Reads in write order. Any nonzero int counts as finished, and a null lesson id
            // throws.
            override fun createFromParcel(source: Parcel): LessonFinishModel =
                    LessonFinishModel(source.readString()!!, source.readInt() != 0)

            override fun newArray(size: Int): Array<LessonFinishModel?> = arrayOfNulls(size)
        }
    }
}
