/*
 * Holds the data for one multiple-choice-picture exercise: the question audio path, the answer
 * options, the id of the right option, an optional tr audio path and optional tips. `fromActivity`
 * builds it from an `Activity` and an asset map. `writeToParcel` and `ParcelCreator` flatten and
 * rebuild it field by field in one fixed order, so the two must always change together. `equals`
 * and `hashCode` cover all five fields.
 */
package com.liulishuo.lingochamp.exercise.mcp

import android.os.Parcel
import android.os.Parcelable
import asset.download.Asset
import com.liulishuo.core_course.MultiChoicePicture
import com.liulishuo.lingochamp.exercise.base.agent.Tip
import com.liulishuo.lingochamp.exercise.base.data.LessonData
import com.liulishuo.lingochamp.exercise.base.data.shared.Option
import com.liulishuo.lq.Activity

/**
 * `rightOptionId` is an option id, which `fromActivity` sets to a position in the shuffled answer
 * list, or -1 when no answer is checked.
 */
class MCPData(
    val questionAudioPath: String,
    val options: List<Option>,
    val rightOptionId: Int,
    val trAudioPath: String?,
    val tips: List<Tip>?
) : LessonData() {

    override fun describeContents(): Int = 0

    /**
     * The lists are compared with list equality, so the same options in a different order are not
     * equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is MCPData) return false

        if (questionAudioPath != other.questionAudioPath) return false
        if (options != other.options) return false
        if (rightOptionId != other.rightOptionId) return false
        if (trAudioPath != other.trAudioPath) return false
        if (tips != other.tips) return false

        return true
    }

    /**
     * Null fields add 0, so the hash agrees with `equals` when `trAudioPath` or `tips` are null.
     */
    override fun hashCode(): Int {
        var result = questionAudioPath.hashCode()
        result = 31 * result + options.hashCode()
        result = 31 * result + rightOptionId
        result = 31 * result + (trAudioPath?.hashCode() ?: 0)
        result = 31 * result + (tips?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "MCPData(questionAudioPath=$questionAudioPath, options=$options, rightOptionId=$rightOptionId, trAudioPath=$trAudioPath, tips=$tips)"
    }

    /**
     * The write order is the question path, the option count, each option, the right id, the tr
     * path, a tips flag, then the tip count and each tip; `createFromParcel` reads in exactly this
     * order.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(questionAudioPath)
        out.writeInt(options.size)
        options.forEach { it.writeToParcel(out, flags) }
        out.writeInt(rightOptionId)
        out.writeString(trAudioPath)
        // The 0/1 flag keeps null tips apart from an empty list, which is written as 1 then a
        // count of 0.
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

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<MCPData> = ParcelCreator()

        /**
         * Option ids are positions in the shuffled answers. For example, answers [A, B checked, C]
         * shuffled to [C, B, A] give options 0, 1 and 2, and `rightOptionId` is 1. If several
         * answers are checked the last one wins, and if none is checked the result is -1. Tips are
         * always null here.
         */
        fun fromActivity(activity: Activity, id2Asset: Map<String, Asset>): MCPData {
            val mcp = activity.content.comprehension.multi_choice_picture
            // The `!!` throws when the question audio id has no asset.
            val audioPath = id2Asset[mcp.audio_id]!!.filePath
            val options = arrayListOf<Option>()
            val answer = mcp.answer.shuffled()
            var rightAnswer = -1
            answer.forEachIndexed { index, pictureAnswer ->
                if (pictureAnswer?.checked == true)
                    rightAnswer = index
                // A non-empty `picture_id` makes a picture option whose path is null if the asset
                // is missing. Otherwise the option shows the answer text.
                pictureAnswer.picture_id.let {
                    val option =
                        if (!it.isNullOrEmpty()) {
                            val pic = id2Asset[it]?.filePath
                            Option(index, "", Option.OptionType.Picture, pic, resourceId = it)
                        } else {
                            Option(index, pictureAnswer.text, Option.OptionType.Text)
                        }
                    options.add(option)
                }
            }

            val hasTr = activity.content.comprehension.tr_audio_id
            // This is null when the tr id has no asset, and then the fragment builds no tr player.
            val trAudioPath = id2Asset[hasTr]?.filePath

            return MCPData(
                questionAudioPath = audioPath,
                options = options,
                rightOptionId = rightAnswer,
                trAudioPath = trAudioPath,
                tips = null
            )
        }
    }

    class ParcelCreator : Parcelable.Creator<MCPData> {
        override fun createFromParcel(parcel: Parcel): MCPData {
            val questionAudioPath = parcel.readString()
            val optionNum = parcel.readInt()
            val options = ArrayList<Option>(optionNum)
            repeat(optionNum) {
                options.add(Option.CREATOR.createFromParcel(parcel))
            }
            val rightOptionId = parcel.readInt()
            val trAudioPath = parcel.readString()

            val tips =
                if (parcel.readInt() == 0) {
                    null
                } else {
                    val n = parcel.readInt()
                    ArrayList<Tip>(n).also { a ->
                        repeat(n) {
                            a.add(Tip.CREATOR.createFromParcel(parcel))
                        }
                    }
                }

            return MCPData(
                questionAudioPath = questionAudioPath,
                options = options,
                rightOptionId = rightOptionId,
                trAudioPath = trAudioPath,
                tips = tips
            )
        }

        override fun newArray(size: Int): Array<MCPData?> = arrayOfNulls(size)
    }
}
