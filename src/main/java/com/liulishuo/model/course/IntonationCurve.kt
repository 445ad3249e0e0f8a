/*
 * Hand-written Parcelable holding an integer start/end range and an optional array of double
 * values; the parcel constructor reads fields in the same order writeToParcel writes them.
 */
package com.liulishuo.model.course

import android.os.Parcel
import android.os.Parcelable

class IntonationCurve() : Parcelable {
    var start = 0
    var end = 0
    var vals: DoubleArray? = null

    constructor(parcel: Parcel) : this() {
        start = parcel.readInt()
        end = parcel.readInt()
        // createDoubleArray returns null when a null array was written, so vals round-trips as
        // null.
        vals = parcel.createDoubleArray()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(start)
        parcel.writeInt(end)
        parcel.writeDoubleArray(vals)
    }

    override fun describeContents() = 0

    companion object CREATOR : Parcelable.Creator<IntonationCurve> {
        override fun createFromParcel(parcel: Parcel): IntonationCurve {
            return IntonationCurve(parcel)
        }

        override fun newArray(size: Int): Array<IntonationCurve?> {
            return arrayOfNulls(size)
        }
    }


}
