/*
 * Holds the stems, audio path and optional tips of a bubble exercise, built either from an
 * Activity's multi-choice question or restored from a Parcel. writeToParcel and createFromParcel
 * must keep the same order: stem count and stems, then the audio path, then a 0/1 flag for tips
 * followed by their count and entries. fromActivity shuffles the answers, requires four or five
 * choices and never sets tips.
 */
package com.liulishuo.lingochamp.exercise.bubble

import android.os.Parcel
import android.os.Parcelable
import asset.download.Asset
import com.liulishuo.lingochamp.exercise.base.agent.Tip
import com.liulishuo.lingochamp.exercise.base.data.LessonData
import com.liulishuo.lingochamp.exercise.base.entity.WordStem
import com.liulishuo.lq.Activity

data class BubbleData(val stems: List<WordStem>,
                 val audioPath: String,
                 private val tips: List<Tip>?) : LessonData() {
    companion object {
        @JvmField val CREATOR = object : Parcelable.Creator<BubbleData> {
            override fun createFromParcel(source: Parcel): BubbleData {
                val stemSize = source.readInt()
                val holdStems = ArrayList<WordStem>(stemSize)
                for (i in 0 until stemSize) {
                    holdStems.add(WordStem.CREATOR.createFromParcel(source))
                }

                val holdAudioPath = source.readString()
                // A flag of 0 means the tips were null; any other value means a count and that
                // many tips follow.
                val holdTips = when (source.readInt()) {
                    0 -> null
                    else -> {
                        val tipSize = source.readInt()
                        val innerHolder = ArrayList<Tip>(tipSize)
                        for (i in 0 until tipSize) {
                            innerHolder.add(Tip.CREATOR.createFromParcel(source))
                        }
                        innerHolder
                    }
                }

                return BubbleData(holdStems, holdAudioPath, holdTips)
            }

            override fun newArray(size: Int): Array<out BubbleData?> = arrayOfNulls<BubbleData?>(size)
        }
        fun fromActivity(activity: Activity,id2Asset: Map<String, Asset>): BubbleData {
            val sign = activity.content.comprehension.multi_choice_question

            // Throws IllegalStateException when the question's audio id has no matching asset.
            val audioAsset = checkNotNull(id2Asset[sign.audio_id])

            val choices = ArrayList<WordStem>()

            sign.answer.shuffled().forEach {
                val text = it.text
                // A null checked value counts as a wrong choice.
                val correct = it.checked == true

                choices.add(WordStem(text, correct))
            }

            // Throws IllegalArgumentException for fewer than 4 or more than 5 answers.
            require((4..5).contains(choices.size), {"choices length must in 4..5" })

            return BubbleData(choices, audioAsset.filePath, null)
        }
    }
    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(stems.size)
        stems.forEach { it.writeToParcel(dest, flags) }

        dest.writeString(audioPath)

        // The flag lets null tips be told apart from an empty list when the data is read back.
        when (tips) {
            null -> dest.writeInt(0)
            else -> {
                dest.writeInt(1)
                dest.writeInt(tips.size)
                tips.forEach {
                    it.writeToParcel(dest, flags)
                }
            }
        }
    }
}
