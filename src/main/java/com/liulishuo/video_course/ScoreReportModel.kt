/*
 * Holds five integer speaking scores and sends them through a Parcel. writeToParcel and Creator
 * move the fields in the same fixed order.
 */
package com.liulishuo.video_course

import android.os.Parcel
import android.os.Parcelable

data class ScoreReportModel(
        val fluency: Int = 0,
        val accuracy: Int = 0,
        val pronunciation: Int = 0,
        val tempo: Int = 0,
        val score: Int = 0
) : Parcelable {
    override fun describeContents() = 0

    /**
     * The order is fluency, accuracy, pronunciation, tempo, score. The reader fills the
     * constructor in that same order, so swapping two writes would silently swap the values.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(fluency)
        out.writeInt(accuracy)
        out.writeInt(pronunciation)
        out.writeInt(tempo)
        out.writeInt(score)
    }

    class Creator : Parcelable.Creator<ScoreReportModel> {
        /**
         * Each readInt fills the next constructor argument. The argument order must match the
         * order of the writes above.
         */
        override fun createFromParcel(parcel: Parcel) = ScoreReportModel(
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt()
        )

        override fun newArray(size: Int) = arrayOfNulls<ScoreReportModel>(size)
    }

    companion object {
        /**
         * The static CREATOR field is what Android's unparcelling looks up.
         */
        @JvmField val CREATOR: Parcelable.Creator<ScoreReportModel> = Creator()
    }
}
