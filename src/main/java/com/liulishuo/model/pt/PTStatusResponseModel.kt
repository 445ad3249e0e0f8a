/*
 * Carries a user's PT status (highest level, when it was reached, whether any test was done,
 * remaining and total attempts) as a Parcelable and Serializable value. The CREATOR rebuilds it
 * from a Parcel in the exact field order that writeToParcel writes, so both must change together.
 */
package com.liulishuo.model.pt

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable

data class PTStatusResponseModel(
    val highestPtLevel: Int = 0,
    var highestPtTimestampUsec: Long = 0L,
    var everDone: Boolean = false,
    val ptRemainTimes: Int = 0,
    val ptTotalTimes: Int = 0
) : Parcelable, Serializable {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PTStatusResponseModel> = object : Parcelable.Creator<PTStatusResponseModel> {
            // Fields are read as int, long, int flag, int, int to match writeToParcel; any nonzero
            // flag becomes everDone = true.
            override fun createFromParcel(input: Parcel) = PTStatusResponseModel(
                input.readInt(),
                input.readLong(),
                input.readInt() != 0,
                input.readInt(),
                input.readInt()
            )

            override fun newArray(size: Int): Array<PTStatusResponseModel?> = arrayOfNulls(size)
        }

        /**
         * ptTotalTimes of -1 marks the empty value, so isNotEmpty() returns false for it.
         */
        fun empty(): PTStatusResponseModel = PTStatusResponseModel(0, 0L, false, 0, -1)
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(highestPtLevel)
        out.writeLong(highestPtTimestampUsec)
        out.writeInt((if (everDone) 1 else 0))
        out.writeInt(ptRemainTimes)
        out.writeInt(ptTotalTimes)
    }

    /**
     * Only a negative total counts as empty; the constructor defaults give 0, so a default
     * instance reports true.
     */
    fun isNotEmpty(): Boolean = ptTotalTimes >= 0

}
