/*
 * Stores a word's text and whether it is correct, and makes the pair Parcelable. The text is
 * written first, then the flag as 1 or 0.
 */
package com.liulishuo.lingochamp.exercise.base.entity

import android.os.Parcel
import android.os.Parcelable

data class WordStem(val text: String, val correct: Boolean) : Parcelable {


    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(text)
        out.writeInt(if (correct) 1 else 0)
    }

    class WordStemCreator : Parcelable.Creator<WordStem> {
        override fun createFromParcel(parcel: Parcel): WordStem {
            // Fields are read in write order. A null text throws, and any nonzero flag counts as
            // correct.
            return WordStem(parcel.readString()!!, parcel.readInt() != 0)
        }

        override fun newArray(size: Int): Array<WordStem?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<WordStem> = WordStemCreator()
    }
}
