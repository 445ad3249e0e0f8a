/*
 * Parcelable holder for a word and its list of dictionary texts, so both can travel through
 * Android intents or bundles. writeToParcel writes the word first and then the list, and the
 * creator reads them back in that same order.
 */
package com.liulishuo.center.recorder.scorer

import android.os.Parcel
import android.os.Parcelable

class WordScorerInput : Parcelable {

    val dictTexts: List<String>

    val word: String

    constructor(word: String, dictTextList: List<String>) : super() {
        this.word = word
        this.dictTexts = dictTextList
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(word)
        out.writeStringList(dictTexts)
    }

    class WordScorerInputCreator : Parcelable.Creator<WordScorerInput> {

        override fun createFromParcel(parcel: Parcel): WordScorerInput {
            // Both values are null-asserted, so a parcel missing either one throws instead of
            // building an input.
            return WordScorerInput(parcel.readString()!!, parcel.createStringArrayList()!!)
        }

        override fun newArray(size: Int): Array<WordScorerInput?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<WordScorerInput> = WordScorerInputCreator()
    }
}
