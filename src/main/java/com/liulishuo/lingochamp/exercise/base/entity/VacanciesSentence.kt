/*
 * Holds a list of stems, each with text and a checked flag, plus an audio URL, and makes them
 * Parcelable. The writer and the creators must use the same field order: stem count, each stem's
 * fields, then the URL.
 */
package com.liulishuo.lingochamp.exercise.base.entity

import android.os.Parcel
import android.os.Parcelable

data class VacanciesSentence(val stems: List<Stem>, val audioUrl: String) : Parcelable {


    override fun describeContents(): Int {
        return 0
    }

    /**
     * For two stems ("a", true) and ("b", false) it writes 2, "a", 1, "b", 0, then audioUrl.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(stems.size)
        stems.forEach {
            it.writeToParcel(out, flags)
        }
        out.writeString(audioUrl)
    }

    class VacanciesSentenceCreator : Parcelable.Creator<VacanciesSentence> {
        override fun createFromParcel(parcel: Parcel): VacanciesSentence {
            val size = parcel.readInt()
            // Reads exactly the stored count of stems before the URL, so the URL is read from the
            // right position.
            val list = ArrayList<Stem>(size)
            repeat(size) {
                list.add(Stem.CREATOR.createFromParcel(parcel))
            }
            // A null string in the parcel throws here instead of producing a null URL.
            val audioUrl = parcel.readString()!!
            return VacanciesSentence(list, audioUrl)
        }

        override fun newArray(size: Int): Array<VacanciesSentence?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<VacanciesSentence> = VacanciesSentenceCreator()
    }

    data class Stem(val text: String, val checked: Boolean) : Parcelable {
        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeString(text)
            // The Boolean is stored as an Int, 1 or 0.
            out.writeInt(if (checked) 1 else 0)
        }
        class StemCreator : Parcelable.Creator<Stem> {
            override fun createFromParcel(parcel: Parcel): Stem {
                // The text must be read before the flag, and any nonzero flag reads as true.
                return Stem(parcel.readString()!!, parcel.readInt() != 0)
            }

            override fun newArray(size: Int): Array<Stem?> {
                return arrayOfNulls(size)
            }
        }
        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Stem> = StemCreator()
        }
    }
}
