/*
 * Makes one language-and-level pair Parcelable by writing the language string and then the level's
 * enum name, and rebuilding the pair from the parcel in that same order.
 */
package com.liulishuo.model.user

import android.os.Parcel
import android.os.Parcelable

/**
 * 用户语言信息模型
 *
 * @property lang 语言代码
 * @property langLevel 用户此语言的水平等级信息
 * */
data class UserLangInfoModel constructor(
        var lang: String? = UserLangModel.LANGUAGE_EN,
        var langLevel: UserLangLevel = UserLangLevel.UNKNOWN
) : Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        with(out) {
            writeString(lang)
            // The level is stored as its enum constant name so Creator can restore it with
            // valueOf; the name read back must match an existing UserLangLevel constant.
            writeString(langLevel.name)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<UserLangInfoModel> = Creator()
    }

    class Creator : Parcelable.Creator<UserLangInfoModel> {
        /**
         * Reads fields in the order writeToParcel wrote them: the language first, then the level
         * name.
         */
        override fun createFromParcel(parcel: Parcel) = UserLangInfoModel(
                parcel.readString(),
                UserLangLevel.valueOf(parcel.readString()))

        override fun newArray(size: Int) = arrayOfNulls<UserLangInfoModel>(size)
    }
}
