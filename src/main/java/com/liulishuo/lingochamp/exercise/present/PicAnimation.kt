/*
 * Parcelable record holding an animation name, the picture id it refers to, and a delay. Its
 * fields are written and read through the Parcel in one fixed order.
 */
package com.liulishuo.lingochamp.exercise.present

import android.os.Parcel
import android.os.Parcelable

data class PicAnimation(val name: String,
                        val pictureId: String,
                        val delay: Long) : Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) = with(out) {
        writeString(name)
        writeString(pictureId)
        // Delay is written as a long after the two strings, so readers must take it third.
        writeLong(delay)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PicAnimation> = object : Parcelable.Creator<PicAnimation> {
            // Reads in write order: name, pictureId, then delay; a mismatch here would corrupt
            // every field.
            override fun createFromParcel(parcel: Parcel): PicAnimation = PicAnimation(
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readLong()
            )
            // Returns an array of nulls for the framework to fill.
            override fun newArray(size: Int): Array<PicAnimation?> = arrayOfNulls(size)
        }
    }
}
