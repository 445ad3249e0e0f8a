/*
 * Bundles an id, an audio file path, a ScorableSentence and a list of PicAnimation values, and
 * flattens them into a Parcel and back. writeToParcel and CREATOR must handle the fields in
 * exactly the same order.
 */
package com.liulishuo.lingochamp.exercise.present.data

import android.os.Parcel
import android.os.Parcelable
import com.liulishuo.lingochamp.exercise.present.PicAnimation
import com.liulishuo.lingochamp.scorer.model.ScorableSentence

data class PicClip(val id: String, val audioPath: String, val scorableSentence: ScorableSentence, val animationList: List<PicAnimation>) : Parcelable {
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeString(audioPath)
        dest.writeParcelable(scorableSentence, flags)
        // The count goes before the elements so that createFromParcel knows how many animations to
        // read back.
        dest.writeInt(animationList.size)
        animationList.forEach {
            // Each animation writes itself inline with no class header, so the reader must call
            // PicAnimation.CREATOR directly rather than readParcelable.
            it.writeToParcel(dest, flags)
        }
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<PicClip> {
            override fun createFromParcel(parcel: Parcel): PicClip {
                return parcel.run {
                    val readString = readString()
                    val readString1 = readString()
                    // PicClip's class loader is used to resolve the ScorableSentence class that
                    // writeParcelable recorded.
                    val scorableSentence = readParcelable<ScorableSentence>(PicClip::class.java.classLoader)
                    val animationSize = readInt()
                    val animationList = ArrayList<PicAnimation>(animationSize)
                    repeat(animationSize) {
                        animationList.add(PicAnimation.CREATOR.createFromParcel(this))
                    }
                    PicClip(readString,readString1,scorableSentence, animationList)
                }
            }

            override fun newArray(size: Int): Array<out PicClip?> = arrayOfNulls(size)
        }
    }
}
