/*
 * Builds the data body of a pronunciation report share and moves it through a Parcel.
 * writeToParcel writes the scalar fields and the subtitle list, then has the nested audio and user
 * models append their own fields to the same parcel with no marker between them. createFromParcel
 * reads everything back in the same order through the nested CREATORs, so the two methods must
 * stay in step.
 */
package com.liulishuo.model.share

import android.os.Parcel
import android.os.Parcelable

/**
 * 发音报告消息类型的数据主体
 */
data class SharePronunciationReportModel(
    val activityId: String?,
    val score: Int, // 分数
    val coverUrl: String?, // 封面image地址
    val courseTitle: String?, // 课程名称
    val lessonTitle: String?, // 课程标题
    val lessonLocalizedTitle: String?, // 课程标题本地语言
    val enSubtitles: List<String>, // 字幕
    val audio: ShareAudioModel, // 录音数据
    val user: ShareUserModel
) : Parcelable {

    companion object CREATOR : Parcelable.Creator<SharePronunciationReportModel> {

        override fun createFromParcel(input: Parcel): SharePronunciationReportModel {
            // The nested models read straight from the shared input, so any change to their
            // layouts shifts which values are read for the fields after them.
            return SharePronunciationReportModel(
                input.readString(),
                input.readInt(),
                input.readString(),
                input.readString(),
                input.readString(),
                input.readString(),
                input.createStringArrayList(),
                ShareAudioModel.createFromParcel(input),
                ShareUserModel.createFromParcel(input)
            )
        }

        override fun newArray(size: Int): Array<SharePronunciationReportModel?> {
            return arrayOfNulls(size)
        }

    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(activityId)
        out.writeInt(score)
        out.writeString(coverUrl)
        out.writeString(courseTitle)
        out.writeString(lessonTitle)
        out.writeString(lessonLocalizedTitle)
        out.writeStringList(enSubtitles)
        // Audio before user, matching the read order in createFromParcel.
        audio.writeToParcel(out, flags)
        user.writeToParcel(out, flags)
    }
}
