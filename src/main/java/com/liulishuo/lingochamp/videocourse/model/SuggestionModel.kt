/*
 * Carries three boolean flags, all false by default, that can be passed between Android components
 * as a Parcelable or stored through Java serialization. Each flag goes into the parcel as an int,
 * 1 for true and 0 for false. The CREATOR reads them back in the same order.
 */
package com.liulishuo.lingochamp.videocourse.model

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable

data class SuggestionModel(val isExperimental: Boolean = false,
                           val previewEnabled: Boolean = false,
                           val forceUsingYtbIframe: Boolean = false) : Parcelable, Serializable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(if (isExperimental) 1 else 0)
        out.writeInt(if (previewEnabled) 1 else 0)
        out.writeInt(if (forceUsingYtbIframe) 1 else 0)
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<SuggestionModel> = object : Parcelable.Creator<SuggestionModel> {
            override fun createFromParcel(parcel: Parcel): SuggestionModel {
                // Any nonzero int reads as true, and the read order must match writeToParcel.
                return SuggestionModel(parcel.readInt() != 0,
                        parcel.readInt() != 0, parcel.readInt() != 0)
            }

            override fun newArray(size: Int): Array<SuggestionModel?> {
                return arrayOfNulls(size)
            }
        }
    }
}
