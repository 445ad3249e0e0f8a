package com.liulishuo.lingochamp.videocourse.model

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable

// javabean for the original video info
data class CopyRightModel(val content: String = "", val originalVideoUrl: String = "") : Parcelable, Serializable {
    override fun describeContents(): Int = 0

    /**
     * Writes the fields in the same order that createFromParcel reads them back.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(content)
        out.writeString(originalVideoUrl)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CopyRightModel> = Creator()
    }
    class Creator : Parcelable.Creator<CopyRightModel> {
        override fun createFromParcel(parcel: Parcel): CopyRightModel {
            // Throws if either string read back is null.
            return CopyRightModel(parcel.readString()!!, parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<CopyRightModel?> {
            return arrayOfNulls(size)
        }
    }

}
