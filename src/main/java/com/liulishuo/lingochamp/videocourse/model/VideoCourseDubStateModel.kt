/*
 * Holds a video course id, a microsecond timestamp, a study duration, a language and a sentence
 * index, and lets Android move them through a Parcel. writeToParcel writes the five fields, and
 * the Parcel constructor reads them back in the same order. CREATOR builds new instances from that
 * constructor.
 */
package com.liulishuo.lingochamp.videocourse.model

import android.os.Parcel
import android.os.Parcelable
import com.liulishuo.engzo.language.LCLanguage

class VideoCourseDubStateModel(
        var videoCourseId: String = "", var versionTimeStampUsec: Long = 0,
        var studyDuration: Long = 0, var language: LCLanguage.SupportLanguage = LCLanguage.SupportLanguage.en,
        var curSentenceIndex: Int = 0) : Parcelable {
    /**
     * Zero means the parcel holds no special objects such as file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) = with(parcel) {
        writeString(videoCourseId)
        writeLong(versionTimeStampUsec)
        writeLong(studyDuration)
        writeString(language.displayName)
        writeInt(curSentenceIndex)
    }

    /**
     * Reads must match the write order in writeToParcel exactly. A null id string throws a
     * NullPointerException through !!.
     */
    constructor(parcel: Parcel) : this(
            parcel.readString()!!,
            parcel.readLong(),
            parcel.readLong(),
            LCLanguage.SupportLanguage.fromLanguageCode(parcel.readString()),
            parcel.readInt()
    )


    companion object CREATOR : Parcelable.Creator<VideoCourseDubStateModel> {
        override fun createFromParcel(parcel: Parcel): VideoCourseDubStateModel = VideoCourseDubStateModel(parcel)
        // The array starts filled with nulls, for the framework to fill.
        override fun newArray(size: Int): Array<VideoCourseDubStateModel?> = arrayOfNulls(size)
    }

}
