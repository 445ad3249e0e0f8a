/*
 * Parcelable value holding a spotted time range in milliseconds, an index and the spotted text.
 * The constructor defaults let every field be omitted.
 */
package com.liulishuo.center.recorder.base

import android.os.Parcel
import android.os.Parcelable

data class SpottedRuntimeModel(
        val startTimestampMilli: Int = 0,
        val endTimestampMilli: Int = 0,
        val spottedIndex: Int = 0,
        val spottedText: String = ""
) : Parcelable {
    override fun describeContents() = 0

    /**
     * Writes three ints and then the string; createFromParcel reads them back by position, so both
     * sides must keep this order.
     */
    override fun writeToParcel(out: Parcel, flags: Int) = with(out) {
        writeInt(startTimestampMilli)
        writeInt(endTimestampMilli)
        writeInt(spottedIndex)
        writeString(spottedText)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<SpottedRuntimeModel> {
            override fun createFromParcel(input: Parcel) = SpottedRuntimeModel(
                    input.readInt(),
                    input.readInt(),
                    input.readInt(),
                    input.readString()
            )

            override fun newArray(size: Int): Array<SpottedRuntimeModel?> = arrayOfNulls(size)
        }
    }
}
