/*
 * Holds one sentence-fragment exercise's lesson data and serializes it by hand through Parcel.
 * Instances come from create, which uses a lesson Activity and an asset map, or are restored
 * through CREATOR. writeToParcel and createFromParcel must keep the same field order: fragments,
 * index count and values, answer, tips flag with count and tips, then trAudio. Any change to one
 * side must be mirrored on the other.
 */
package com.liulishuo.lingochamp.exercise.sentencefragments

import android.os.Parcel
import android.os.Parcelable
import asset.download.Asset
import com.liulishuo.lingochamp.exercise.base.agent.Tip
import com.liulishuo.lingochamp.exercise.base.data.LessonData
import com.liulishuo.lq.Activity

data class SentenceFragmentsData(
        val fragments: ArrayList<String>,
        val indexes: ArrayList<Int>,
        val answer: String,
        val tips: List<Tip>?,
        val trAudio: String?
) : LessonData() {
    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeStringList(fragments)
        // The size prefix tells the reader how many ints follow; for example, indexes [2, 0, 1]
        // are written as 3, 2, 0, 1.
        out.writeInt(indexes.size)
        indexes.forEach {
            out.writeInt(it)
        }
        out.writeString(answer)
        // The 0/1 flag keeps null apart from an empty list: null writes 0, while an empty list
        // writes 1 followed by count 0.
        if (tips == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(tips.size)
            tips.forEach {
                it.writeToParcel(out, flags)
            }
        }
        out.writeString(trAudio)
    }

    class SentenceFragmentsCreator : Parcelable.Creator<SentenceFragmentsData> {
        override fun createFromParcel(`in`: Parcel): SentenceFragmentsData {
            val fragments = `in`.createStringArrayList()
            val indexesSize = `in`.readInt()
            val indexes = arrayListOf<Int>().apply {
                repeat(indexesSize) {
                    add(`in`.readInt())
                }
            }
            val answer = `in`.readString()
            // A flag of 0 restores null tips, and any other value reads a count and then that many
            // Tip records.
            val tips: List<Tip>? = if (`in`.readInt() == 0) {
                null
            } else {
                mutableListOf<Tip>().apply {
                    val tipSize = `in`.readInt()
                    repeat(tipSize) {
                        add(Tip.CREATOR.createFromParcel(`in`))
                    }
                }
            }
            // trAudio is read last, inline, to match its position as the final field written.
            return SentenceFragmentsData(fragments, indexes, answer, tips, `in`.readString())
        }

        override fun newArray(size: Int): Array<SentenceFragmentsData?> {
            return arrayOfNulls(size)
        }
    }

    companion object SentenceFragmentsFactory {
        @JvmField
        val CREATOR: Parcelable.Creator<SentenceFragmentsData> = SentenceFragmentsCreator()

        fun create(activity: Activity, id2Asset: Map<String, Asset>): SentenceFragmentsData {
            // If the id has no entry in the map, trAudio ends up null.
            val trAudioAsset = id2Asset[activity.content.comprehension.tr_audio_id]

            val fragmentsText = activity.content.comprehension.sentence_fragments

            val fragments = arrayListOf<String>().apply {
                fragmentsText.fragments.forEach {
                    add(it.text)
                }
            }
            val indexes = arrayListOf<Int>().apply {
                fragmentsText.fragments.forEach {
                    // A fragment without an index gets 0.
                    add(it.index ?: 0)
                }
            }
            // Only indexes is shuffled, in place; fragments keeps its source order, so after this
            // call the two lists no longer line up by position.
            indexes.shuffle()

            return SentenceFragmentsData(fragments,
                    indexes,
                    fragmentsText.answer,
                    null,
                    trAudio = trAudioAsset?.filePath
            )
        }
    }
}
