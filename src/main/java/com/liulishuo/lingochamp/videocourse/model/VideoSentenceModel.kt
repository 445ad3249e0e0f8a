/*
 * Describes one video sentence: its texts, its time span in milliseconds and its mutable scoring
 * state. It carries these through a Parcel or Java serialization. writeToParcel and
 * Creator.createFromParcel handle nine values in matching order. The nested record goes in as its
 * own Parcelable, and the nullable rate is preceded by a presence int.
 */
package com.liulishuo.lingochamp.videocourse.model

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable

data class VideoSentenceModel(
    val id: String = "",
    val text: String = "",
    val localizedText: String = "",
    val startAtMs: Long = 0L,
    val endAtMs: Long = 0L,
    val spokenText: String = "",
    var scorerModelPath: String = "",
    var record: VideoSentenceRecordModel = VideoSentenceRecordModel(),
    var recordRate: Float? = null
) : Parcelable, Serializable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(id)
        out.writeString(text)
        out.writeString(localizedText)
        out.writeLong(startAtMs)
        out.writeLong(endAtMs)
        out.writeString(spokenText)
        out.writeString(scorerModelPath)
        // writeParcelable stores the record's class name, so reading it back needs a class loader
        // that can resolve VideoSentenceRecordModel.
        out.writeParcelable(record, flags)
        // presence flag first, then the value if there is one
        recordRate?.let {
            out.writeInt(1)
            out.writeFloat(it)
        } ?: out.writeInt(0)
    }

    class Creator : Parcelable.Creator<VideoSentenceModel> {
        override fun createFromParcel(parcel: Parcel): VideoSentenceModel {

            // The reads must follow the write order exactly, and each !! throws if a string or the
            // record comes back null.
            return VideoSentenceModel(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readLong(),
                parcel.readLong(),
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readParcelable<VideoSentenceRecordModel>(VideoSentenceModel::class.java.classLoader)!!,
                parcel.readInt().let {
                    // A flag of 0 means no float follows. For example, a written 1 followed by
                    // 0.8f gives recordRate 0.8f.
                    if (it == 0) {
                        null
                    } else {
                        parcel.readFloat()
                    }
                }
            )
        }

        override fun newArray(size: Int): Array<VideoSentenceModel?> {
            return arrayOfNulls(size)
        }

    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<VideoSentenceModel> = Creator()
    }
}
