/*
 * Parcelable pair of nullable ints, confidence and sentence index, which keeps the null
 * distinction across parceling.
 */
package com.liulishuo.center.recorder.base

import android.os.Parcel
import android.os.Parcelable

data class SpottedScoreModel(val confidence: Int?,
                             val sentenceIndex: Int?) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) = with(out) {
        // Each nullable field is written as a flag, 0 for null, or 1 followed by the value; for
        // example confidence 80 and a null index write 1, 80, 0.
        if (confidence == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeInt(confidence)
        }
        if (sentenceIndex == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeInt(sentenceIndex)
        }
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<SpottedScoreModel> {
            override fun createFromParcel(input: Parcel) = SpottedScoreModel(
                    if (input.readInt() == 0) null else input.readInt(),
                    if (input.readInt() == 0) null else input.readInt()
            )

            override fun newArray(size: Int): Array<SpottedScoreModel?> = arrayOfNulls(size)
        }
    }
}
