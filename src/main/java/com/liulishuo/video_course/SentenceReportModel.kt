/*
 * A sentence's score, text and per-word reports, parcelled as a flat stream. The word list is
 * written as a count followed by each word's own fields.
 */
package com.liulishuo.video_course

import android.os.Parcel
import android.os.Parcelable

data class SentenceReportModel(
        val score: Int = 0,
        val sentenceText: String = "",
        val sentenceWords: List<WordReportModel> = emptyList()
) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(score)
        out.writeString(sentenceText)
        // The count comes before the words so the reader knows how many to read. Two words are
        // written as 2, then the fields of the first word, then the fields of the second. An empty
        // list is written as just 0.
        out.writeInt(sentenceWords.size)
        // Each word writes its own fields inline, with no class marker, so the reader must call
        // WordReportModel's CREATOR directly.
        sentenceWords.forEach { it.writeToParcel(out, flags) }
    }

    class Creator : Parcelable.Creator<SentenceReportModel> {
        override fun createFromParcel(parcel: Parcel): SentenceReportModel {
            val score = parcel.readInt()
            val sentenceText = parcel.readString() ?: ""
            // Reads exactly size words. If this count does not match the number of words written,
            // every later read goes out of step.
            val size = parcel.readInt()
            val sentenceWords = ArrayList<WordReportModel>(size).apply {
                repeat(size) {
                    add(WordReportModel.CREATOR.createFromParcel(parcel))
                }
            }
            return SentenceReportModel(score, sentenceText, sentenceWords)
        }

        override fun newArray(size: Int) = arrayOfNulls<SentenceReportModel>(size)
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<SentenceReportModel> = Creator()
    }
}
