/*
 * Holds the sharing user's avatar and id and moves them through a Parcel as two strings, avatar
 * first. SharePronunciationReportModel embeds this layout inside its own parcel.
 */
package com.liulishuo.model.share

import android.os.Parcel
import android.os.Parcelable

/**
 * 分享内容-用户信息
 */
data class ShareUserModel(
    val avatar: String?,
    val id: String
) : Parcelable {

    companion object CREATOR : Parcelable.Creator<ShareUserModel> {
        override fun createFromParcel(input: Parcel): ShareUserModel {
            // Reads avatar then id, in the order writeToParcel wrote them.
            return ShareUserModel(input.readString(), input.readString())
        }

        override fun newArray(size: Int): Array<ShareUserModel?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(avatar)
        out.writeString(id)
    }
}
