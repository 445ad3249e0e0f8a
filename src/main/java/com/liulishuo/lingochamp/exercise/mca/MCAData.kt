/*
 * Builds and carries the data for a multiple-choice audio question: picture paths, question audio,
 * shuffled option audios, the correct option's index, an optional passage, translation audio and
 * tips. fromActivity turns asset ids in the activity content into local file paths through the
 * given map. The Parcelable code writes and reads every field in one fixed order, so writeToParcel
 * and MCADataCreator must change together. equals and hashCode cover all seven constructor fields.
 */
package com.liulishuo.lingochamp.exercise.mca

import android.os.Parcel
import android.os.Parcelable
import asset.download.Asset
import com.liulishuo.core_course.ActivityType
import com.liulishuo.lingochamp.exercise.base.agent.Tip
import com.liulishuo.lingochamp.exercise.base.data.LessonData
import com.liulishuo.lq.Activity

data class MCAData(
    val questionPicList: List<String>,
    val questionAudioPath: String,
    val optionAudioPathList: List<Audio>,
    val rightOptionIndex: Int,
    val passage: String?,
    val trAudioPath: String?,
    val tips: List<Tip>?
) : LessonData() {
    companion object Factory {
        @JvmField
        val CREATOR: Parcelable.Creator<MCAData> = MCADataCreator()

        /**
         * [activity] 为 MCA 类型
         * [map] 内 包含了所需资源
         */
        fun fromActivity(activity: Activity, map: Map<String, Asset>): MCAData {
            // Any other activity type throws IllegalArgumentException before any content is read.
            require(activity.type == ActivityType.Enum.MULTI_CHOICE_QUESTION_6 || activity.type == ActivityType.Enum.MULTI_CHOICE_QUESTION_6A)

            val questionPicList: MutableList<String>
            val questionAudioPath: String
            val optionAudioPathList: MutableList<Audio>
            var rightOptionIndex: Int
            val passage: String?
            val trAudioPath = map[activity.content.comprehension.tr_audio_id]?.filePath

            if (activity.type == ActivityType.Enum.MULTI_CHOICE_QUESTION_6) {
                questionPicList = mutableListOf()
                rightOptionIndex = -1
                optionAudioPathList = mutableListOf()
                activity.content.comprehension.multi_choice_question
                    .let { multiChoiceQuestion ->
                        questionPicList.addAll(multiChoiceQuestion.picture_id.map {
                            // Pictures whose ids have no asset are dropped, so this list can be
                            // shorter than picture_id.
                            map[it]?.filePath
                        }.filterNotNull())

                        // Throws NullPointerException when the question audio has no asset in the
                        // map.
                        questionAudioPath = map[multiChoiceQuestion.audio_id]?.filePath!!

                        // Options are shuffled on every call, so two calls on the same activity
                        // can give different orders and indices. rightOptionIndex is the position
                        // in the shuffled order. It stays -1 if no answer is checked, and takes
                        // the last checked answer if there are several.
                        multiChoiceQuestion.answer.shuffled().forEachIndexed { index, answer ->
                            if (answer.checked == true) {
                                rightOptionIndex = index
                            }

                            // Options without an asset are left out of optionAudioPathList.
                            map[answer.audio_id]?.filePath?.let {
                                optionAudioPathList += Audio(answer.audio_id, it)
                            }
                        }
                    }
                passage = null

            } else if (activity.type == ActivityType.Enum.MULTI_CHOICE_QUESTION_6A) {
                questionPicList = mutableListOf()
                rightOptionIndex = -1
                optionAudioPathList = mutableListOf()
                activity.content.comprehension.multi_choice_question
                    .let { multiChoiceQuestion ->
                        questionPicList.addAll(multiChoiceQuestion.picture_id.map {
                            map[it]?.filePath
                        }.filterNotNull())

                        questionAudioPath = map[multiChoiceQuestion.audio_id]?.filePath!!

                        // Resolves options exactly as the first branch does; this type differs
                        // only in also reading a passage.
                        multiChoiceQuestion.answer.shuffled().forEachIndexed { index, answer ->
                            if (answer.checked == true) {
                                rightOptionIndex = index
                            }

                            map[answer.audio_id]?.filePath?.let {
                                optionAudioPathList += Audio(answer.audio_id, it)
                            }
                        }

                        // Only this type fills the passage; the other branches set it to null.
                        passage = multiChoiceQuestion.passage
                    }
            } else {
                questionPicList = mutableListOf()
                rightOptionIndex = -1
                optionAudioPathList = mutableListOf()
                questionAudioPath = ""
                passage = null
            }

            // fromActivity never fills tips; they come only through construction or the parcel.
            return MCAData(questionPicList, questionAudioPath, optionAudioPathList, rightOptionIndex, passage, trAudioPath, null)
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is MCAData) return false
        if (questionPicList != other.questionPicList) return false
        if (questionAudioPath != other.questionAudioPath) return false
        if (optionAudioPathList != other.optionAudioPathList) return false
        if (rightOptionIndex != other.rightOptionIndex) return false
        if (passage != other.passage) return false
        if (trAudioPath != other.trAudioPath) return false
        if (tips != other.tips) return false

        return true
    }

    override fun hashCode(): Int {
        var result = questionPicList.hashCode()
        result = 31 * result + questionAudioPath.hashCode()
        result = 31 * result + optionAudioPathList.hashCode()
        // Fields are folded in with multiplier 31. Null optional fields contribute 0.
        result = 31 * result + rightOptionIndex
        result = 31 * result + (passage?.hashCode() ?: 0)
        result = 31 * result + (trAudioPath?.hashCode() ?: 0)
        result = 31 * result + (tips?.hashCode() ?: 0)
        return result
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest?.run {
            writeStringList(questionPicList)
            writeString(questionAudioPath)
            // Options are written as a count followed by each Audio. createFromParcel reads them
            // back with MutableList of that count.
            writeInt(optionAudioPathList.size)
            optionAudioPathList.forEach {
                it.writeToParcel(dest, flags)
            }
            writeInt(rightOptionIndex)
            writeString(passage)
            writeString(trAudioPath)
            // A 0/1 flag tells null tips apart from an empty list. No tips writes 0; two tips
            // write 1, then 2, then each tip.
            if (tips == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeInt(tips.size)
                tips.forEach {
                    it.writeToParcel(dest, flags)
                }
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    class MCADataCreator : Parcelable.Creator<MCAData> {
        override fun createFromParcel(source: Parcel): MCAData {
            // Arguments are evaluated left to right, so the reads follow writeToParcel's order
            // exactly.
            return MCAData(
                source.createStringArrayList()!!,
                source.readString()!!,
                MutableList(source.readInt()) { Audio.CREATOR.createFromParcel(source) },
                source.readInt(),
                source.readString(),
                source.readString(),
                if (source.readInt() == 0) {
                    null
                } else {
                    // Reached only after a flag of 1; the next int is the tip count.
                    MutableList(source.readInt()) {
                        Tip.CREATOR.createFromParcel(source)
                    }
                }
            )
        }

        override fun newArray(size: Int): Array<MCAData?> {
            return arrayOfNulls(size)
        }
    }
}
