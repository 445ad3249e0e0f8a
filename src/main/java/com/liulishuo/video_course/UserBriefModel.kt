/*
 * Holds a user's nickname, avatar and login, each defaulting to empty, for passing through Parcel
 * or Java serialization.
 */
package com.liulishuo.video_course

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import java.io.Serializable

@Parcelize
data class UserBriefModel(
    var nickName: String = "",
    var avatar: String = "",
    var login: String = ""
) : Parcelable, Serializable
