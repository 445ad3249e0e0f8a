/*
 * Turns a TelisOutput from the scorer into a list of SubScoreModel and moves that list through a
 * Parcel. convert overwrites subScores in place and returns the same object. The Parcel layout is
 * a presence int (0 for null, 1 for present), then the list size, then each element's own fields.
 * Creator reads back exactly that sequence, so writer and reader must stay in step.
 */
package com.liulishuo.center.recorder.base

import android.os.Parcel
import android.os.Parcelable
import kotlinx.parcelize.parcelableCreator
import com.liulishuo.deepscorer.TelisOutput

data class RawTelisReportModel(
        var subScores: List<SubScoreModel>? = null
) : Parcelable {

    fun convert(input: TelisOutput): RawTelisReportModel {
        // Replaces any list already set; if the input's subScore is null, subScores becomes null.
        subScores = input.subScore?.map {
            // Each input entry yields one SubScoreModel. Nested choose, spotted-runtime and word
            // scores become null when they are absent. Only the first spotted score is kept, and
            // an empty list gives null.
            SubScoreModel(
                    it.overall,
                    it.integrity,
                    it.fluency,
                    it.confidence,
                    it.pronunciation,
                    it.optionIndex,
                    it.decodedText,
                    it.chooseScore?.let { cs ->
                        ChooseScoreModel(cs.choose, cs.refChoose, ChooseScoreModel.convert(cs.type))
                    },
                    it.spottedRuntime?.let { sr ->
                        SpottedRuntimeModel(
                                sr.startTimestampMilli,
                                sr.endTimestampMilli,
                                sr.spottedIndex,
                                sr.spottedText
                        )
                    },
                    it.spottedScore?.firstOrNull()?.let { ss ->
                        SpottedScoreModel(ss.confidence, ss.sentenceIndex)
                    },
                    it.wordScore?.map { ws ->
                        WordScoreModel(ws.score, WordScoreModel.convert(ws.type), ws.word, ws.prompt)
                    }
            )
        }
        // Returning this lets a caller write RawTelisReportModel().convert(output) in one
        // expression.
        return this
    }

    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        with(subScores) {
            // The leading 0 keeps null apart from an empty list, which is written as 1 followed by
            // size 0.
            if (null == this) {
                out.writeInt(0)
            } else {
                out.writeInt(1)
                out.writeInt(size)
                // Elements carry no null flag of their own, so every entry must be non-null.
                forEach { it.writeToParcel(out, flags) }
            }
        }
    }

    class Creator : Parcelable.Creator<RawTelisReportModel> {
        override fun createFromParcel(parcel: Parcel): RawTelisReportModel {
            // A flag of 0 reads nothing more. Otherwise, for example, flag 1 and size 3 read three
            // SubScoreModel entries in the order they were written.
            val subScores: List<SubScoreModel>? = if (0 == parcel.readInt()) {
                null
            } else {
                val listSize = parcel.readInt()
                ArrayList<SubScoreModel>(listSize).apply {
                    for (i in 0 until listSize) {
                        // Uses the parcelize-generated creator for SubScoreModel, so it must read
                        // each element exactly as SubScoreModel.writeToParcel wrote it.
                        add(parcelableCreator<SubScoreModel>().createFromParcel(parcel))
                    }
                }
            }
            return RawTelisReportModel(subScores)
        }

        override fun newArray(size: Int) = arrayOfNulls<RawTelisReportModel>(size)
    }

    companion object {
        @JvmField
        val CREATOR = Creator()
    }
}
