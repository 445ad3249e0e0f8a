/*
 * Holds one multiple-choice exercise and builds it from a lesson activity. parse picks the
 * question fields that the activity type uses and turns asset ids into file paths through
 * id2Asset. It then shuffles the answers into numbered text options, records which one is right,
 * and runs validateRequired for the fields that type needs. Any failure throws, so parse never
 * returns partial data. The Parcel constructor and writeToParcel must handle fields in the same
 * order, including the count-prefixed option list and the flag-then-count tip list, so a change to
 * one side needs the same change to the other.
 */
package com.liulishuo.lingochamp.exercise.mcq

import android.os.Parcel
import android.os.Parcelable
import android.text.TextUtils
import asset.download.Asset
import com.liulishuo.core_course.ActivityType
import com.liulishuo.core_course.MultiChoiceQuestion
import com.liulishuo.lingochamp.exercise.base.agent.Tip
import com.liulishuo.lingochamp.exercise.base.data.LessonData
import com.liulishuo.lingochamp.exercise.base.data.shared.Option
import com.liulishuo.lq.Activity
import logging.Logger2

/**
 * rightOptionId is a position in the shuffled answer list and equals the id of the correct entry
 * in options; tips stays null unless a caller passes it, because parse never sets it.
 */
data class McqData(val passage: String?,
                   val pictures: List<String>?,
                   val questionText: String?,
                   val questionAudio: String?,
                   val options: List<Option>,
                   val rightOptionId: Int,
                   val trAudio: String?,
                   val trText: String?,
                   val tips: List<Tip>? = null) : LessonData(), Parcelable {

    /**
     * Reads fields in exactly the order writeToParcel writes them; the tips slot starts with a 0/1
     * presence flag, and only a 1 is followed by a count and that many Tip records.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.createStringArrayList(),
        parcel.readString(),
        parcel.readString(),
        mutableListOf<Option>().apply { repeat(parcel.readInt()) { add(Option.CREATOR.createFromParcel(parcel)) } },
        parcel.readInt(),
        parcel.readString(),
        parcel.readString(),
        if (parcel.readInt() == 0) null else ArrayList<Tip>().apply { repeat(parcel.readInt()) { add(Tip.CREATOR.createFromParcel(parcel)) } }
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(passage)
        parcel.writeStringList(pictures)
        parcel.writeString(questionText)
        parcel.writeString(questionAudio)
        // The count is written first so the reading constructor knows how many Option records
        // follow.
        parcel.writeInt(options.size)
        for (option in options) {
            option.writeToParcel(parcel, flags)
        }
        parcel.writeInt(rightOptionId)
        parcel.writeString(trAudio)
        parcel.writeString(trText)
        // A leading 0 stands for null and a 1 for a list, so null and an empty list stay distinct
        // after a round trip.
        if (tips == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(tips.size)
            for (tip in tips) {
                tip.writeToParcel(parcel, flags)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The companion is named CREATOR, as Android's Parcelable convention requires, and it also
     * hosts parse.
     */
    companion object CREATOR : Parcelable.Creator<McqData> {

        override fun createFromParcel(parcel: Parcel): McqData {
            return McqData(parcel)
        }

        override fun newArray(size: Int): Array<McqData?> {
            return arrayOfNulls(size)
        }

        /**
         * Throws IllegalStateException when no checked answer has text or a required field is
         * absent, and IllegalArgumentException when a picture id has no asset or a required
         * picture list is empty.
         */
        @JvmStatic
        @Throws(IllegalStateException::class, IllegalArgumentException::class)
        fun parse(activity: Activity, id2Asset: Map<String, Asset>): McqData {

            // Fields that a type's branch does not assign keep these defaults; for example, MCQ1
            // never gets a passage or question text.
            var pictureIds: List<String?> = emptyList()
            var audioId: String? = null
            var answers: List<MultiChoiceQuestion.Answer> = emptyList()
            var questionText: String? = null
            var passage: String? = null
            var questionTrText: String? = null

            // This lookup runs for every type; an id with no entry in id2Asset gives a null
            // trAudio rather than an error.
            val trAudioAsset = id2Asset[activity.content.comprehension.tr_audio_id]

            // Types not listed fall into the empty else branch, which leaves answers empty, so the
            // right-option check below throws for them.
            when (activity.type) {
                ActivityType.Enum.MULTI_CHOICE_QUESTION_1 -> {
                    val mcq1 = activity.content.comprehension.multi_choice_question
                    answers = mcq1.answer
                    audioId = mcq1.audio_id //questionAudio
                    pictureIds = mcq1.picture_id
                }
                ActivityType.Enum.MULTI_CHOICE_QUESTION_1A -> {
                    val mcq1a = activity.content.comprehension.multi_choice_question
                    answers = mcq1a.answer
                    passage = mcq1a.passage
                    audioId = mcq1a.audio_id //questionAudio
                    pictureIds = mcq1a.picture_id
                    questionText = mcq1a.text
                }
                ActivityType.Enum.MULTI_CHOICE_QUESTION_2 -> {
                    val mcqFill2 = activity.content.comprehension.multi_choice_question
                    answers = mcqFill2.answer
                    pictureIds = mcqFill2.picture_id
                    audioId = mcqFill2.audio_id //questionAudio
                    questionText = mcqFill2.text
                    questionTrText = mcqFill2.tr_text
                }
                ActivityType.Enum.MULTI_CHOICE_QUESTION_2A -> {
                    val mcq2a = activity.content.comprehension.multi_choice_question
                    answers = mcq2a.answer
                    pictureIds = mcq2a.picture_id
                    audioId = mcq2a.audio_id //questionAudio
                    passage = mcq2a.passage
                    questionText = mcq2a.text
                    questionTrText = mcq2a.tr_text
                }
                ActivityType.Enum.MULTI_CHOICE_QUESTION_3 -> {
                    val mcq3 = activity.content.comprehension.multi_choice_question
                    answers = mcq3.answer
                    audioId = mcq3.audio_id //questionAudio
                    // MCQ3 ignores any picture ids, so its pictures list always ends up empty.
                    pictureIds = emptyList()
                    questionText = mcq3.text
                    questionTrText = mcq3.tr_text
                }
                ActivityType.Enum.MULTI_CHOICE_QUESTION_4A -> {
                    val mcqChat4a = activity.content.comprehension.multi_choice_question
                    answers = mcqChat4a.answer
                    pictureIds = mcqChat4a.picture_id
                    audioId = mcqChat4a.audio_id //questionAudio
                    questionText = mcqChat4a.text
                    questionTrText = mcqChat4a.tr_text
                }
                else -> {
                }
            }

            val options = mutableListOf<Option>()

            // One lookup serves every type; an audioId with no entry in id2Asset gives a null
            // questionAudio, which validateRequired rejects only for MCQ1, MCQ1A and MCQ4A.
            val audioAsset = id2Asset[audioId]

            // parse options
            var rightOptionIndex = -1
            // Option ids are positions in the shuffled list, and answers with empty text are
            // skipped without renumbering, so ids can have gaps. For example, answers shuffled to
            // [dog (checked), "" , cat] give options with ids 0 and 2, and rightOptionIndex 0. If
            // several answers with text are checked, the last one in shuffled order wins.
            answers.shuffled().forEachIndexed { index, answer ->
                if (!TextUtils.isEmpty(answer.text)) {
                    // if has text
                    options.add(Option(index, answer.text, Option.OptionType.Text))
                    if (answer.checked == true) {
                        rightOptionIndex = index
                    }
                }
            }
            // This also fails when every checked answer has empty text, because such answers never
            // set the index.
            check(rightOptionIndex != -1) {
                "McqData parse: Cannot find the right option index!!!"
            }

            // Null picture ids are dropped, but any remaining id without an asset throws
            // IllegalArgumentException through requireNotNull.
            val instance = McqData(
                passage = passage,
                pictures = pictureIds.filterNotNull().map { picId -> requireNotNull(id2Asset[picId]) { "McqData parse: picture asset $picId was missing" }.filePath },
                questionText = questionText,
                questionAudio = audioAsset?.filePath,
                options = options,
                rightOptionId = rightOptionIndex,
                trAudio = trAudioAsset?.filePath,
                trText = questionTrText
            )

            // Validation runs on the built instance, so it checks resolved file paths rather than
            // raw ids.
            validateRequired(instance, activity.type)
            // The data class toString logs every field, including the resolved file paths.
            Logger2.d("McqData", "McqData parse: %s", instance.toString())

            return instance
        }

        /**
         * require throws IllegalArgumentException for empty pictures, while checkNotNull and check
         * throw IllegalStateException; types not listed pass with no checks.
         */
        private fun validateRequired(data: McqData, e: ActivityType.Enum) {
            when (e) {
                ActivityType.Enum.MULTI_CHOICE_QUESTION_1 -> {
                    require(!data.pictures.isNullOrEmpty()) {
                        "McqData parse: MCQ1 required pictures was empty"
                    }
                    checkNotNull(data.questionAudio) {
                        "McqData parse: MCQ1 required audio was null"
                    }
                    check(data.options.isNotEmpty()) {
                        "McqData parse: MCQ1 required options was empty"
                    }
                }
                // MCQ1A needs audio and a passage, but pictures and question text may be absent.
                ActivityType.Enum.MULTI_CHOICE_QUESTION_1A -> {
                    checkNotNull(data.questionAudio) {
                        "McqData parse: MCQ2A required audio was null"
                    }
                    checkNotNull(data.passage) {
                        "McqData parse: MCQ1A required passage was null"
                    }
                    check(data.options.isNotEmpty()) {
                        "McqData parse: MCQ1A required options was empty"
                    }
                }
                ActivityType.Enum.MULTI_CHOICE_QUESTION_2 -> {
                    require(!data.pictures.isNullOrEmpty()) {
                        "McqData parse: MCQ2 required pictures was empty"
                    }
                    checkNotNull(data.questionText) {
                        "McqData parse: MCQ2 required sentence was null"
                    }
                    check(data.options.isNotEmpty()) {
                        "McqData parse: MCQ2 required options was empty"
                    }
                }
                // MCQ3 has no picture check, which matches parse always giving it an empty list.
                ActivityType.Enum.MULTI_CHOICE_QUESTION_3 -> {
                    checkNotNull(data.questionText) {
                        "McqData parse: MCQ3 required sentence was null"
                    }
                    check(data.options.isNotEmpty()) {
                        "McqData parse: MCQ3 required options was empty"
                    }
                }
                // MCQ4A is the strictest branch: pictures, text, audio and options must all be
                // present.
                ActivityType.Enum.MULTI_CHOICE_QUESTION_4A -> {
                    require(!data.pictures.isNullOrEmpty())  {
                        "McqData parse: MCQ4A required pictures was empty"
                    }
                    checkNotNull(data.questionText)  {
                        "McqData parse: MCQ4A required sentence was null"
                    }
                    checkNotNull(data.questionAudio)  {
                        "McqData parse: MCQ4A required audio was null"
                    }
                    check(data.options.isNotEmpty())  {
                        "McqData parse: MCQ4A required options was empty"
                    }
                }
                // MCQ2A needs text and a passage; pictures and audio may be absent.
                ActivityType.Enum.MULTI_CHOICE_QUESTION_2A -> {
                    checkNotNull(data.questionText)  {
                        "McqData parse: MCQ2A required sentence was null"
                    }
                    checkNotNull(data.passage)  {
                        "McqData parse: MCQ2A required passage was null"
                    }
                    check(data.options.isNotEmpty())  {
                        "McqData parse: MCQ2A required options was empty"
                    }
                }
                else -> {

                }
            }
        }
    }
}
