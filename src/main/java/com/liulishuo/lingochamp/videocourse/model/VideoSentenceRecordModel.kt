/*
 * Holds one recorded sentence attempt (its ids, score, recording path, word scores and detail
 * metrics) and passes it between Android components as a Parcelable. writeToParcel writes the
 * fields in declaration order, the Parcel constructor reads them back in that same order, and
 * CREATOR rebuilds instances through that constructor.
 */
package com.liulishuo.lingochamp.videocourse.model

import android.os.Parcel
import android.os.Parcelable

data class VideoSentenceRecordModel(
    var id: String = "",
    var sentenceId: String = "",
    var videoCourseId: String = "",
    var score: Int = -1,
    var recordFilePath: String = "",
    var detailScoreText: String = "",
    var wordScores: IntArray = intArrayOf(),

    var pronunciation: Double = 0.0,
    var confidence: Double = 0.0,
    var tempo: Double = 0.0,
    var integrity: Double = 0.0,
    var fluency: Double = 0.0,
    var accuracy: Double = 0.0,
    var rawReport: String = "",
) : Parcelable {

    /**
     * Reads must follow writeToParcel's order exactly, since reordering or adding one field shifts
     * every later value. Each !! throws on a null string or array, while rawReport alone falls
     * back to an empty string.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readInt(),
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.createIntArray()!!,
        parcel.readDouble(),
        parcel.readDouble(),
        parcel.readDouble(),
        parcel.readDouble(),
        parcel.readDouble(),
        parcel.readDouble(),
        parcel.readString() ?: "",
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(sentenceId)
        parcel.writeString(videoCourseId)
        parcel.writeInt(score)
        parcel.writeString(recordFilePath)
        parcel.writeString(detailScoreText)
        parcel.writeIntArray(wordScores)
        parcel.writeDouble(pronunciation)
        parcel.writeDouble(confidence)
        parcel.writeDouble(tempo)
        parcel.writeDouble(integrity)
        parcel.writeDouble(fluency)
        parcel.writeDouble(accuracy)
        parcel.writeString(rawReport)
    }

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<VideoSentenceRecordModel> {
        override fun createFromParcel(parcel: Parcel): VideoSentenceRecordModel {
            return VideoSentenceRecordModel(parcel)
        }

        override fun newArray(size: Int): Array<VideoSentenceRecordModel?> {
            return arrayOfNulls(size)
        }
    }
}
