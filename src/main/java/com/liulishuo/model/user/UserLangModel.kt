/*
 * Makes a user's language entries and current language Parcelable. The list is written as a count,
 * then each entry through the entry's own writeToParcel, then currLang; Creator reads everything
 * back in that same order and hands each entry to UserLangInfoModel.CREATOR.
 */
package com.liulishuo.model.user

import android.os.Parcel
import android.os.Parcelable

/**
 * 用户语言模型
 *
 * @property langList 用户的语言信息列表
 * @property currLang 用户当前语言
 * */
data class UserLangModel constructor(
        var langList: MutableList<UserLangInfoModel> = mutableListOf(),
        var currLang: String = LANGUAGE_EN
) : Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        with(out) {
            langList.let {
                // Entries are written inline with no delimiters, so this size prefix is how the
                // reader knows where the list ends; an empty list writes only 0.
                writeInt(it.size)

                for (e in it) {
                    e.writeToParcel(this, flags)
                }
            }

            writeString(currLang)
        }
    }

    companion object {
        const val LANGUAGE_EN = "EN"
        const val LANGUAGE_JA = "JA"
        const val LANGUAGE_DE = "DE"
        const val LANGUAGE_ES = "ES"
        const val LANGUAGE_FR = "FR"
        const val LANGUAGE_KO = "KO"

        @JvmField
        val CREATOR: Parcelable.Creator<UserLangModel> = Creator()
    }

    class Creator : Parcelable.Creator<UserLangModel> {
        override fun createFromParcel(parcel: Parcel) = UserLangModel(
                with(parcel.readInt()) {
                    val result = ArrayList<UserLangInfoModel>(this)

                    // With a count of 2, this loop reads two lang/level string pairs before
                    // currLang is read; reading a different number of entries would shift every
                    // later field.
                    for (i in 0 until this) {
                        result.apply { add(UserLangInfoModel.CREATOR.createFromParcel(parcel)) }
                    }

                    result
                },
                parcel.readString())

        override fun newArray(size: Int) = arrayOfNulls<UserLangModel>(size)
    }
}
