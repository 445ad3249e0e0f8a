/*
 * Carries a reference text and question settings for a local scorer. It turns itself into JSON
 * through toJson, and into an Android Parcel through writeToParcel and its Creator.
 */
package com.liulishuo.flutter_center.channel.scorer

import android.os.Parcel
import android.os.Parcelable
import com.liulishuo.center.utils.toJson
import com.liulishuo.lingochamp.scorer.model.LocalScorerMetaData

data class TelisScoreMetaModel(
        val type: String = "telis",
        val questionType: Int = 8,
        val refText: String,
        val ref_index: Int = 0
):LocalScorerMetaData(),Parcelable{
    override fun toJsonStr(): String {
        return toJson()
    }
    override fun describeContents(): Int {
        return 0
    }
    /**
     * The order of the fields here is the parcel format, and createFromParcel must read the same
     * four values in the same order.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(type)
        out.writeInt(questionType)
        out.writeString(refText)
        out.writeInt(ref_index)
    }
    class Creator : Parcelable.Creator<TelisScoreMetaModel> {
        override fun createFromParcel(parcel: Parcel): TelisScoreMetaModel {
            // A null string in the parcel makes the !! assertions throw.
            return TelisScoreMetaModel(
                    parcel.readString()!!,
                    parcel.readInt(),
                    parcel.readString()!!,
                    parcel.readInt())
        }
        override fun newArray(size: Int): Array<TelisScoreMetaModel?> {
            return arrayOfNulls(size)
        }
    }
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TelisScoreMetaModel> = Creator()
    }
}
