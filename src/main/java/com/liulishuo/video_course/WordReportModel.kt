/*
 * Holds a word and its integer score and writes them to an Android Parcel; the companion CREATOR
 * reads them back in the same order, score first and then word.
 */
package com.liulishuo.video_course

import android.os.Parcel
import android.os.Parcelable

data class WordReportModel(val score: Int = 0, val word: String = "") : Parcelable {
    override fun describeContents(): Int = 0
    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeInt(score)
        writeString(word)
    }

    companion object CREATOR : Parcelable.Creator<WordReportModel> {
        override fun createFromParcel(source: Parcel): WordReportModel =
                WordReportModel(source.readInt(), source.readString()!!)

        override fun newArray(size: Int): Array<WordReportModel?> = arrayOfNulls(size)
    }
}
