/*
 * Holds one sentence's score, audio files, text and word count, and can be passed through a Parcel
 * or serialized. writeToParcel writes the fields in their declared order, and Creator reads them
 * back in that same order. The nullable strings use writeString and readString, so a null value
 * comes back as null.
 */
package com.liulishuo.lingochamp.pc.model

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable

data class PcLessonSentenceModel(val score: Int, val userAudioFile: String?, val audioFile: String?, val sentence: String?, val sentenceWordCount: Int, val rawSentence: String?) : Parcelable, Serializable {
    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeInt(score)
        writeString(userAudioFile)
        writeString(audioFile)
        writeString(sentence)
        writeInt(sentenceWordCount)
        writeString(rawSentence)
    }

    class Creator : Parcelable.Creator<PcLessonSentenceModel> {
        /**
         * Reads in the order writeToParcel writes; mixing up the readInt and readString calls
         * would misalign every later field.
         */
        override fun createFromParcel(source: Parcel): PcLessonSentenceModel = PcLessonSentenceModel(
                source.readInt(),
                source.readString(),
                source.readString(),
                source.readString(),
                source.readInt(),
                source.readString()
        )

        override fun newArray(size: Int): Array<PcLessonSentenceModel?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PcLessonSentenceModel> = Creator()
    }
}
