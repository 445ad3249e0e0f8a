/*
 * Builds a three-option number grid exercise from a lesson activity and its downloaded assets, and
 * writes and reads it through an Android Parcel. fromActivity shuffles the answer entries, turns
 * each entry that has a number into a text option whose id is its shuffled position, and records
 * the checked one as the right answer. writeToParcel and ParcelCreator must keep the same field
 * order: option count and options, number text, right id, audio path, translation audio path, then
 * the tips block.
 */
package com.liulishuo.lingochamp.exercise.number

import android.os.Parcel
import android.os.Parcelable
import asset.download.Asset
import com.liulishuo.lingochamp.exercise.base.agent.Tip
import com.liulishuo.lingochamp.exercise.base.data.LessonData
import com.liulishuo.lingochamp.exercise.base.data.shared.Option
import com.liulishuo.lq.Activity

data class NumberGridOptionData(
    val options: List<Option>,
    val numberStr: String,
    val rightAnswerOptionId: Int,
    val audioPath: String,
    val trAudioUrl: String?,
    val tips: List<Tip>?
) : LessonData() {
    companion object {
        fun fromActivity(
            activity: Activity,
            id2Asset: Map<String, Asset>
        ): NumberGridOptionData {
            // Missing translation audio is allowed and stays null, unlike the main audio below.
            val trAudioPath = id2Asset[activity.content.comprehension.tr_audio_id]?.filePath
            val numberData = activity.content.comprehension.number_matching

            // Throws IllegalStateException when the main audio asset is absent from the map.
            val audioData = checkNotNull(id2Asset[numberData.audio_id])

            val text = numberData.text
            val options = arrayListOf<Option>()
            var rightAnswerOptionId: Int = -1
            // Example: shuffled entries [7, null, 12, 9] with 12 checked give options with ids 0,
            // 2 and 3 and a right id of 2, so ids can have gaps. If no entry is checked the right
            // id stays -1; if several are, the last one wins.
            numberData.answer.shuffled().forEachIndexed { index, number ->
                if (number.number != null) {
                    options.add(Option(index, number.number.toString(), Option.OptionType.Text))
                    number.checked?.let {
                        if (it) {
                            rightAnswerOptionId = index
                        }
                    }
                }
            }

            checkNotNull(text)
            // Exactly three numbered entries are required, otherwise IllegalArgumentException is
            // thrown.
            require(options.size == 3)
            // Tips are always null when built here.
            return NumberGridOptionData(
                options,
                text,
                rightAnswerOptionId,
                audioData.filePath,
                trAudioPath,
                null
            )
        }

        @JvmField
        val CREATOR: Parcelable.Creator<NumberGridOptionData> = ParcelCreator()
    }

    class ParcelCreator : Parcelable.Creator<NumberGridOptionData> {
        override fun createFromParcel(parcel: Parcel): NumberGridOptionData {
            return NumberGridOptionData(
                mutableListOf<Option>().apply {
                    // Reads the count written first by writeToParcel, then that many options.
                    val optionSize = parcel.readInt()
                    for (i in 0 until optionSize) {
                        this += Option.CREATOR.createFromParcel(parcel)
                    }
                },
                parcel.readString(),
                parcel.readInt(),
                parcel.readString(),
                parcel.readString(),
                mutableListOf<Tip>().run {
                    // 0 marks a null tip list; otherwise the size follows
                    val tipSize = parcel.readInt()
                    if (tipSize == 0) {
                        null
                    } else {
                        // The loop bound reads the next int, the count written after flag 1, so a
                        // non-null empty list comes back empty rather than null.
                        for (i in 0 until parcel.readInt()) {
                            this += Tip.CREATOR.createFromParcel(parcel)
                        }
                        this
                    }
                }
            )
        }

        override fun newArray(size: Int): Array<NumberGridOptionData?> {
            return Array(size) { null }
        }

    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(options.size)
        options.forEach {
            it.writeToParcel(out, flags)
        }
        out.writeString(numberStr)
        out.writeInt(rightAnswerOptionId)
        out.writeString(audioPath)
        out.writeString(trAudioUrl)
        // Writes flag 0 for null, or 1 followed by the size and each tip, the order
        // createFromParcel reads back.
        if (tips == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(tips.size)
            tips.forEach {
                it.writeToParcel(out, flags)
            }
        }
    }
}
