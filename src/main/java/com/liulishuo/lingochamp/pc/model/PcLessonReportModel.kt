/*
 * Passes a lesson report between Android components by flattening it into a Parcel. writeToParcel
 * writes the fields in a fixed order, and Creator reads them back in exactly that order, so both
 * must change together. The optional list of difficult sentences is written as a presence flag,
 * then a count, then each sentence.
 */
package com.liulishuo.lingochamp.pc.model

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable

data class PcLessonReportModel(val lesson: PCLessonModel, val levelIndex: Int, val unitIndex: Int, val isLastUnit: Boolean = false, val isLastLesson: Boolean = false,
                          var levelId: String = "", var hasLevelText: Boolean = false, var unitId: String = "", var isRedo: Boolean = false,
                          var score: Int = 0, var difficultSentences: List<PcLessonSentenceModel>? = null): Parcelable, Serializable {

    override fun describeContents() = 0

    /**
     * Booleans go in as 1 or 0 ints, because the Creator decodes them by comparing against 0.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        lesson.writeToParcel(this, flags)
        writeInt(levelIndex)
        writeInt(unitIndex)
        writeInt((if (isLastUnit) 1 else 0))
        writeInt((if (isLastLesson) 1 else 0))
        writeString(levelId)
        writeInt((if (hasLevelText) 1 else 0))
        writeString(unitId)
        writeInt((if (isRedo) 1 else 0))
        writeInt(score)
        val sentences = difficultSentences
        // A null list is stored as a single 0. A non-null list is stored as 1, its size, then its
        // elements, so an empty list comes back as an empty list rather than null.
        if (sentences == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeInt(sentences.size)
            for (sentence in sentences) {
                sentence.writeToParcel(this, flags)
            }
        }
        // Makes the with block return Unit, which the override's return type requires.
        Unit
    }

    class Creator : Parcelable.Creator<PcLessonReportModel> {
        /**
         * Argument order mirrors writeToParcel. levelId and unitId are non-null Strings when
         * written, so the !! reads expect a string.
         */
        override fun createFromParcel(source: Parcel): PcLessonReportModel = PcLessonReportModel(
                PCLessonModel.CREATOR.createFromParcel(source),
                source.readInt(),
                source.readInt(),
                0 != source.readInt(),
                0 != source.readInt(),
                source.readString()!!,
                0 != source.readInt(),
                source.readString()!!,
                0 != source.readInt(),
                source.readInt(),
                if (0 == source.readInt()) null else {
                    // element count followed by each sentence
                    val size = source.readInt()
                    ArrayList<PcLessonSentenceModel>(size).apply {
                        repeat(size) { add(PcLessonSentenceModel.CREATOR.createFromParcel(source)) }
                    }
                }
        )

        override fun newArray(size: Int): Array<PcLessonReportModel?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PcLessonReportModel> = Creator()
    }
}
