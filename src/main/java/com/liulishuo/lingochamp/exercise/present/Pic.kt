/*
 * Immutable picture reference (id, path, GIF flag) that Android can pass through a Parcel.
 * writeToParcel and CREATOR handle the fields in one fixed order.
 */
package com.liulishuo.lingochamp.exercise.present

import android.os.Parcel
import android.os.Parcelable

data class Pic(val id: String, val path: String, val isGif: Boolean) : Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) = with(out) {
        writeString(id)
        writeString(path)
        // The boolean is stored as 1 or 0; any nonzero value reads back as true.
        writeInt((if (isGif) 1 else 0))
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Pic> = object : Parcelable.Creator<Pic> {
            // Reads must follow the write order id, path, flag, or the fields get swapped.
            override fun createFromParcel(parcel: Parcel): Pic = Pic(
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readInt() != 0
            )
            override fun newArray(size: Int): Array<Pic?> = arrayOfNulls(size)
        }
    }
}
