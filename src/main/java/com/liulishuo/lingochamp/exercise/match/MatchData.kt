/*
 * Holds one true/false matching question: the option to judge, the expected answer, the question
 * audio path and trAudioUrl. It also converts the question to and from a Parcel. fromActivity
 * builds it from a lesson Activity plus an id-to-Asset map and accepts only the
 * MULTI_CHOICE_QUESTION_5 and AUDIO_MATCHING types. writeToParcel and MatchDataCreator must use
 * the same field order: option, answer as an int, audio path, a tips flag with its count and
 * items, then trAudioUrl.
 */
package com.liulishuo.lingochamp.exercise.match

import android.os.Parcel
import android.os.Parcelable
import android.text.TextUtils
import asset.download.Asset
import asset.download.RemoteAsset
import com.liulishuo.core_course.ActivityType
import com.liulishuo.lingochamp.exercise.base.agent.Tip
import com.liulishuo.lingochamp.exercise.base.data.LessonData
import com.liulishuo.lingochamp.exercise.base.data.shared.Option
import com.liulishuo.lq.Activity
import java.util.ArrayList

@Suppress("DEPRECATION")
data class MatchData(
    val matchOption: Option,
    val answer: Boolean,
    val audioUrl: String,
    private var tips: List<Tip>?,
    private val trAudioUrl: String
) : LessonData() {

    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.run {
            matchOption.writeToParcel(this, flags)
            // The boolean is stored as 1 or 0, and the creator reads any non-zero value as true.
            writeInt(if (answer) 1 else 0)
            writeString(audioUrl)
            // A leading 0/1 flag tells null tips apart from an empty list; two tips are written as
            // 1, 2, then each tip.
            if (tips == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeInt(tips!!.size)
                tips!!.forEach { tip ->
                    tip.writeToParcel(this, flags)
                }
            }
            writeString(trAudioUrl)
        }
    }

    companion object {
        /**
         * JvmField exposes CREATOR as a static field, which is where Android's Parcelable
         * mechanism looks for it.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<MatchData> = MatchDataCreator()

        fun fromActivity(
            activity: Activity,
            id2Asset: Map<String, Asset>
        ): MatchData {
            // A missing tr_audio_id asset gives an empty path instead of an error.
            val trAudio = run {
                val trAudioId = activity.content.comprehension.tr_audio_id
                val trAudioAsset = id2Asset[trAudioId]
                trAudioAsset?.filePath ?: ""
            }
            if (activity.type == ActivityType.Enum.MULTI_CHOICE_QUESTION_5) {
                var answer = false
                val boolMatching = activity.content.comprehension.bool_matching
                // The question audio asset must exist, or checkNotNull throws
                // IllegalStateException.
                val audioAsset = checkNotNull(id2Asset[boolMatching.audio_id])
                // At least one of picture and text is required. Exactly one of them sets the type,
                // and having both leaves the type null, which later throws
                // IllegalArgumentException.
                require(!(boolMatching.picture_id == null && boolMatching.text == null))
                val optionType = if (boolMatching.picture_id == null && boolMatching.text != null) {
                    Option.OptionType.Text
                } else if (boolMatching.text == null && boolMatching.picture_id != null) {
                    Option.OptionType.Picture
                } else {
                    null
                }
                // The first checked item labelled "Yes" or "No" decides the answer, and if no such
                // item is checked the answer stays false.
                for (item in boolMatching.answer) {
                    if (TextUtils.equals(item.text, "Yes") && item.checked != null && item.checked) {
                        answer = true
                        break
                    } else if (TextUtils.equals(item.text, "No") && item.checked != null && item.checked) {
                        answer = false
                        break
                    }
                }
                when (optionType) {
                    Option.OptionType.Text -> {
                        val option =
                            Option(0, boolMatching.text, optionType)
                        return MatchData(
                            option, answer,
                            audioAsset.filePath, null,
                            trAudio
                        )
                    }
                    Option.OptionType.Picture -> {
                        // A missing picture asset gives a null picture path rather than a failure.
                        val pictureAsset = id2Asset[boolMatching.picture_id]
                        val option =
                            Option(
                                0, "",
                                optionType, pictureAsset?.filePath
                            )
                        return MatchData(
                            option, answer,
                            audioAsset.filePath, null,
                            trAudio
                        )
                    }
                    else -> throw IllegalArgumentException()
                }
            } else if (activity.type == ActivityType.Enum.AUDIO_MATCHING) {
                val audioMatching = activity.content.comprehension.audio_matching
                val audioAsset = id2Asset[audioMatching.audio_id]
                // The cast fails if the matching audio asset is missing or is not a RemoteAsset.
                // Its extra becomes the option text and must be non-null, or error throws
                // IllegalStateException.
                val optionAudioAsset = id2Asset[audioMatching.matching_audio_id] as RemoteAsset
                val option = Option(
                    0,
                    optionAudioAsset.extra
                        ?: error("optionAudioAsset.audioText is null"),
                    Option.OptionType.Audio,
                    null,
                    audioPath = optionAudioAsset.filePath
                )
                // A null answer or a null checked value counts as false.
                val answer = audioMatching.answer?.checked == true
                return MatchData(
                    option, answer,
                    checkNotNull(audioAsset).filePath,
                    null,
                    trAudio
                )
            } else {
                throw IllegalArgumentException()
            }
        }
    }
}

internal class MatchDataCreator : Parcelable.Creator<MatchData> {

    /**
     * Reads fields in the order writeToParcel wrote them. A null string in either read position
     * throws, and present tips come back as an ArrayList.
     */
    override fun createFromParcel(parcel: Parcel): MatchData {
        return MatchData(
            matchOption = Option.CREATOR.createFromParcel(parcel),
            answer = parcel.readInt() != 0,
            audioUrl = parcel.readString()!!,
            tips = if (parcel.readInt() == 0) {
                null
            } else {
                ArrayList<Tip>().apply {
                    val size = parcel.readInt()
                    for (i in 0 until size) {
                        add(Tip.CREATOR.createFromParcel(parcel))
                    }
                }
            },
            trAudioUrl = parcel.readString()!!
        )
    }

    override fun newArray(size: Int) = arrayOfNulls<MatchData>(size)
}
