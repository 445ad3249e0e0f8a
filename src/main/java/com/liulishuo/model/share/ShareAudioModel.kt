/*
 * Holds a shared recording's URL and duration and moves them through a Parcel as a nullable string
 * then an int. SharePronunciationReportModel also calls this CREATOR and writer directly inside
 * its own parcel.
 */
package com.liulishuo.model.share

import android.os.Parcel
import android.os.Parcelable

/**
 * 分享消息内容-录音数据
 */
data class ShareAudioModel(
    var url: String?,
    val duration: Int // 录音时长
) : Parcelable {

    companion object CREATOR : Parcelable.Creator<ShareAudioModel> {
        override fun createFromParcel(input: Parcel): ShareAudioModel {
            return ShareAudioModel(input.readString(), input.readInt())
        }

        override fun newArray(size: Int): Array<ShareAudioModel?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(url)
        out.writeInt(duration)
    }
}
