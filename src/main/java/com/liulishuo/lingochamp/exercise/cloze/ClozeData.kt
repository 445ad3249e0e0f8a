/*
 * Holds the word list and expected answers for a cloze exercise, builds them from a course
 * activity, and moves them across a Parcel. writeToParcel and ClozeDataCreator.createFromParcel
 * must read and write the same fields in the same order: word count and words, answer strings,
 * audio path, then a null flag followed by the tip sentences. fromActivity is the normal entry
 * point, and it always leaves tipSentenceList null.
 */
package com.liulishuo.lingochamp.exercise.cloze

import android.os.Parcel
import android.os.Parcelable
import asset.download.Asset
import com.liulishuo.core_course.Cloze
import com.liulishuo.lingochamp.exercise.base.agent.SentenceStem
import com.liulishuo.lingochamp.exercise.base.agent.TipSentence
import com.liulishuo.lingochamp.exercise.base.data.LessonData
import com.liulishuo.lingochamp.exercise.cloze.widget.ClozeWordView
import com.liulishuo.lq.Activity

class ClozeData(
    val clozeWords: List<ClozeWordView.ClozeWord>,
    val answer: List<String>,
    val trAudioUrl: String?,
    val tipSentenceList: List<TipSentence>?
) : LessonData() {

    override fun describeContents(): Int {
        return 0
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ClozeData) return false

        if (clozeWords != other.clozeWords) return false
        if (answer != other.answer) return false
        if (trAudioUrl != other.trAudioUrl) return false
        if (tipSentenceList != other.tipSentenceList) return false

        return true
    }

    override fun hashCode(): Int {
        var result = clozeWords.hashCode()
        result = 31 * result + answer.hashCode()
        result = 31 * result + (trAudioUrl?.hashCode() ?: 0)
        result = 31 * result + (tipSentenceList?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "ClozeData(clozeWords=$clozeWords, answer=$answer, trAudioUrl=$trAudioUrl, tipSentenceList=$tipSentenceList)"
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        // The count goes first so the creator knows how many parcelables to read before the answer
        // list starts.
        out.writeInt(clozeWords.size)
        for (clozeWord in clozeWords) {
            out.writeParcelable(clozeWord, flags)
        }
        out.writeStringList(answer)
        out.writeString(trAudioUrl)
        // The 0 or 1 flag keeps a null tip list distinct from an empty one, and createFromParcel
        // checks it at the same position.
        if (tipSentenceList == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(tipSentenceList.size)
            for (sentence in tipSentenceList) {
                sentence.writeToParcel(out, flags)
            }
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ClozeData> = ClozeDataCreator()

        /**
         * Flattens all paragraphs into one word list with an empty entry after each paragraph, and
         * collects answers from checked stems only, in order. For example, paragraphs [A checked,
         * B] and [C checked] give words [A, B, sep, C, sep] and answers [A, C].
         */
        fun fromActivity(activity: Activity, id2Asset: Map<String, Asset>): ClozeData {
            val trAudioAsset =
                id2Asset[activity.content.comprehension.tr_audio_id]
            // Null when the id maps to no asset, in which case the fragment creates no audio
            // player.
            val trAudioUrl: String? = trAudioAsset?.filePath

            val cloze: Cloze = activity.content.comprehension.cloze
            val clozeWordList = mutableListOf<ClozeWordView.ClozeWord>()
            val answers = mutableListOf<String>()
            for (paragraph in cloze.paragraphs) {
                val stems = mutableListOf<SentenceStem>()
                for (stem in paragraph.stems) {
                    val clozeWord = ClozeWordView.ClozeWord(
                        stem.text,
                        stem.checked == true,
                        false,
                        stem.answers.toMutableList().also { it.shuffle() }
                    )
                    clozeWordList += clozeWord

                    if (stem.checked == true) {
                        answers += stem.text
                        stems += SentenceStem(true, clozeWord.text)
                    } else {
                        stems += SentenceStem(false, clozeWord.text)
                    }
                }
                // Marks the end of a paragraph with an empty entry that has the third flag set and
                // a single empty option.
                clozeWordList += ClozeWordView.ClozeWord("", false, true, listOf(""))
            }
            // Throws IllegalArgumentException when the activity has no stems or no checked stems,
            // so evaluation always has at least one expected answer.
            require(clozeWordList.size > 0 && answers.size > 0)

            return ClozeData(
                clozeWordList,
                answers,
                trAudioUrl,
                null
            )
        }

        class ClozeDataCreator : Parcelable.Creator<ClozeData> {

            @Suppress("UNCHECKED_CAST")
            override fun createFromParcel(parcel: Parcel): ClozeData {
                val size = parcel.readInt()
                val clozeWords = ArrayList<ClozeWordView.ClozeWord?>(size)
                repeat(size) {
                    // readParcelable may return null, so the list is typed nullable and cast back
                    // unchecked when the ClozeData is built.
                    clozeWords += parcel.readParcelable<ClozeWordView.ClozeWord>(
                        ClozeData::class.java.classLoader
                    )
                }

                val answers = parcel.createStringArrayList()
                val trAudioUrl = parcel.readString()

                // This must mirror the flag written in writeToParcel, otherwise the remaining
                // reads fall out of step.
                val tipSentences: List<TipSentence>? = if (parcel.readInt() == 0) {
                    null
                } else {
                    val tipSentenceList = mutableListOf<TipSentence>()
                    val tipSentenceSize = parcel.readInt()
                    repeat(tipSentenceSize) {
                        tipSentenceList += TipSentence.CREATOR.createFromParcel(parcel)
                    }
                    tipSentenceList
                }

                return ClozeData(
                    clozeWords as List<ClozeWordView.ClozeWord>,
                    answers,
                    trAudioUrl,
                    tipSentences
                )
            }

            override fun newArray(size: Int): Array<ClozeData?> {
                return arrayOfNulls(size)
            }
        }
    }
}
