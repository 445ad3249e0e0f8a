/*
 * Pairs an audio id with its file path. The pair is Parcelable by writing and reading its two
 * strings in the same order, id first and then path.
 */
package com.liulishuo.lingochamp.exercise.mca

import android.os.Parcel
import android.os.Parcelable

data class Audio(val id: String, val path: String) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Audio> = AudioCreator()
    }

    class AudioCreator : Parcelable.Creator<Audio> {
        override fun createFromParcel(source: Parcel): Audio {
            // Throws if either string was written as null, because the constructor takes only
            // non-null values.
            return Audio(source.readString()!!, source.readString()!!)
        }

        override fun newArray(size: Int): Array<Audio?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest?.run {
            writeString(id)
            writeString(path)
        }
    }
}
