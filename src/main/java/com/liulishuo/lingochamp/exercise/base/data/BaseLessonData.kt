/*
 * Lets a lesson that carries only an id travel through an Android Parcel. `writeToParcel` writes
 * just `id`, and `createFromParcel` reads one string back, so both sides must keep that
 * single-field order.
 */
package com.liulishuo.lingochamp.exercise.base.data

import android.os.Parcel
import android.os.Parcelable

open class BaseLessonData(
    val id: String
) : LessonData() {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.apply {
            writeString(id)
        }
    }

    class BaseLessonDataCreator : Parcelable.Creator<BaseLessonData> {

        override fun createFromParcel(source: Parcel): BaseLessonData {
            // The `!!` throws NullPointerException if the parcel held a null string.
            return BaseLessonData(source.readString()!!)
        }

        override fun newArray(size: Int): Array<BaseLessonData?> {
            return arrayOfNulls(size)
        }

    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<BaseLessonData> = BaseLessonDataCreator()
    }
}
