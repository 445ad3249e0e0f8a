/*
 * Carries sentence and word report lists through a Parcel. Each list is written as a count
 * followed by its elements, and the Creator reads them back in the same order, using each element
 * type's CREATOR.
 */
package com.liulishuo.video_course

import android.os.Parcel
import android.os.Parcelable

data class VideoWorkReportModel(
        val sentencesReport: List<SentenceReportModel> = emptyList(),
        val wordsReport: List<WordReportModel> = emptyList()
) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        // The count tells createFromParcel how many sentence records to read before the word count
        // begins. For example, two sentences and one word are written as 2, two records, 1, one
        // record.
        out.writeInt(sentencesReport.size)
        sentencesReport.forEach {
            it.writeToParcel(out, flags)
        }
        out.writeInt(wordsReport.size)
        wordsReport.forEach {
            it.writeToParcel(out, flags)
        }
    }

    class Creator : Parcelable.Creator<VideoWorkReportModel> {
        override fun createFromParcel(parcel: Parcel): VideoWorkReportModel {
            val sentencesReportSize = parcel.readInt()
            // The list is sized to the count just read. A count of 0 gives an empty list and reads
            // no records.
            val sentencesReport = ArrayList<SentenceReportModel>(sentencesReportSize)
            repeat(sentencesReportSize) {
                sentencesReport.add(SentenceReportModel.CREATOR.createFromParcel(parcel))
            }

            val wordsReportSize = parcel.readInt()
            val wordsReport = ArrayList<WordReportModel>(wordsReportSize)
            repeat(wordsReportSize) {
                wordsReport.add(WordReportModel.CREATOR.createFromParcel(parcel))
            }

            return VideoWorkReportModel(sentencesReport, wordsReport)
        }

        override fun newArray(size: Int) = arrayOfNulls<VideoWorkReportModel>(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<VideoWorkReportModel> = Creator()
    }
}
