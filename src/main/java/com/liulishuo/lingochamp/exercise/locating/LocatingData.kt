/*
 * Lesson data for a locating exercise. fromActivity numbers every sentence of the passage, and the
 * data crosses process boundaries through a Parcel. writeToParcel and CREATOR must read and write
 * fields in exactly the same order and with the same size prefixes and null flags, or later fields
 * are read as the wrong type.
 */
package com.liulishuo.lingochamp.exercise.locating

import android.os.Parcel
import android.os.Parcelable
import logging.Logger2
import asset.download.Asset
import com.liulishuo.lingochamp.exercise.base.agent.Tip
import com.liulishuo.lingochamp.exercise.base.data.LessonData
import com.liulishuo.lingochamp.exercise.base.ui.view.widget.SelectionFlowLayout
import com.liulishuo.lq.Activity

data class LocatingData(
        val items: List<SelectionFlowLayout.Item>,
        val answerIndex: Int,
        val optionIndexes: HashMap<Int, String>,
        val audioPath: String,
        val trAudioPath: String?,
        val tips: List<Tip>?
) : LessonData() {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.run {
            // Each collection is written with its size first, so the reader knows how many entries
            // follow.
            writeInt(items.size)
            items.forEach { writeParcelable(it, flags) }
            writeInt(answerIndex)
            writeInt(optionIndexes.size)
            // Each entry is written key first, then value, matching the put(readInt(),
            // readString()) order when read back.
            optionIndexes.entries.forEach {
                writeInt(it.key)
                writeString(it.value)
            }
            writeString(audioPath)
            writeString(trAudioPath)
            // A 0 or 1 flag marks whether tips is null, since a null list cannot be size-prefixed;
            // the reader checks the same flag.
            if (tips == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeInt(tips.size)
                tips.forEach { it.writeToParcel(this, flags) }
            }
        }
    }

    companion object {

        @JvmField
        val CREATOR = object : Parcelable.Creator<LocatingData> {
            override fun createFromParcel(parcel: Parcel): LocatingData {
                return parcel.run {
                    val itemsSize = readInt()
                    val itemList = ArrayList<SelectionFlowLayout.Item>(itemsSize)
                    for (i in 0 until itemsSize) {
                        // Uses this class's loader so the item class can be found when reading.
                        itemList += readParcelable<SelectionFlowLayout.Item>(LocatingData::class.java.classLoader)
                    }
                    val answerIndex = readInt()
                    val optionCount = readInt()
                    val optionIndexes = HashMap<Int, String>(optionCount).apply {
                        for (i in 0 until optionCount) {
                            put(readInt(), readString())
                        }
                    }
                    val audioPath = readString()
                    val trAudioPath = readString()

                    // A flag of 0 gives null tips; otherwise a size and that many tips follow.
                    val tips = if (readInt() == 0) null else {
                        val size = readInt()
                        val list = ArrayList<Tip>(size)
                        repeat(size) {
                            list += Tip.CREATOR.createFromParcel(this)
                        }
                        list
                    }
                    LocatingData(itemList, answerIndex, optionIndexes, audioPath, trAudioPath, tips)
                }
            }

            override fun newArray(size: Int): Array<LocatingData?> = arrayOfNulls(size)
        }

        /**
         * Numbers sentences with one counter across all paragraphs. For example, paragraphs of 2
         * and 3 sentences give indexes 0 and 1, then 2 to 4.
         */
        fun fromActivity(activity: Activity, id2Asset: Map<String, Asset>): LocatingData {
            val locating = activity.content.comprehension.locating

            val items = ArrayList<SelectionFlowLayout.Item>()
            var answerIndex = 0

            val index2Text = HashMap<Int, String>()

            var j = 0
            locating.passage.paragraphs.forEach { p ->
                p.sentences.forEach { sentence ->
                    if (j == 0) {
                        items.add(SelectionFlowLayout.Item(j, true, true, sentence.text))
                    } else {
                        items.add(SelectionFlowLayout.Item(j, false, true, sentence.text))
                    }
                    // If several sentences are checked, the last one wins; if none is checked,
                    // answerIndex stays 0.
                    if (sentence.checked == true) {
                        answerIndex = j
                        Logger2.d("LocatingData", "Locating correct answer: [index] %d [text] %s", answerIndex, sentence.text)
                    }
                    // Fills the index-to-text map that becomes optionIndexes.
                    index2Text[j] = sentence.text
                    j++
                }
            }

            val audioId = locating.audio_id
            val audioPath = id2Asset[audioId]?.filePath
            val trId = activity.content.comprehension.tr_audio_id
            val trAudioPath = id2Asset[trId]?.filePath
            // Throws IllegalStateException when the audio asset is missing. trAudioPath may be
            // null, and tips is always null from this path.
            return LocatingData(
                    items,
                    answerIndex,
                    index2Text,
                    checkNotNull(audioPath),
                    trAudioPath,
                    null)
        }
    }
}
