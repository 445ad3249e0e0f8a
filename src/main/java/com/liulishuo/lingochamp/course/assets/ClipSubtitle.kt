/*
 * A timed subtitle span, with start and end times held as longs and a rich-text string, that can
 * be passed between Android components through a Parcel.
 */
package com.liulishuo.lingochamp.course.assets

import android.os.Parcel
import android.os.Parcelable

data class ClipSubtitle(
    val startTimeMills: Long,
    val endTimeMills: Long,
    val richText: String,
) : Parcelable {

    /**
     * Fields are written in declaration order, so createFromParcel must read them back in the same
     * order: two longs, then the string.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(startTimeMills)
        parcel.writeLong(endTimeMills)
        parcel.writeString(richText)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ClipSubtitle> {
        /**
         * The !! throws if the parcel holds a null string, but richText is non-null, so
         * writeToParcel never writes null.
         */
        override fun createFromParcel(parcel: Parcel): ClipSubtitle {
            return ClipSubtitle(
                parcel.readLong(),
                parcel.readLong(),
                parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<ClipSubtitle?> {
            return arrayOfNulls(size)
        }
    }

}
