/*
 * Level identifiers that can be passed as Parcelable or as Serializable. writeToParcel and Creator
 * must use the same field order.
 */
package com.liulishuo.video_course

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable

data class LevelModel(
        val alias: String = "",
        val id: String = "",
        val localizedId: String = ""
) : Parcelable, Serializable {
    override fun describeContents() = 0

    /**
     * Writes alias, id and localizedId in that order. createFromParcel reads them back in the same
     * order, so any change here must also be made there.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(alias)
        out.writeString(id)
        out.writeString(localizedId)
    }

    class Creator : Parcelable.Creator<LevelModel> {
        /**
         * A null string read from the parcel becomes an empty string, which matches the
         * constructor defaults.
         */
        override fun createFromParcel(parcel: Parcel) = LevelModel(
                parcel.readString() ?: "",
                parcel.readString() ?: "",
                parcel.readString() ?: ""
        )

        override fun newArray(size: Int) = arrayOfNulls<LevelModel>(size)
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<LevelModel> = Creator()
    }
}
