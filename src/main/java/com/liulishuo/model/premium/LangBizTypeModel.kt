/*
 * Holds the chosen interest languages and business types, and parcels both lists as enum names.
 * writeToParcel writes each list as a count followed by its names, and the Creator reads them back
 * in that same order.
 */
package com.liulishuo.model.premium

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable

data class LangBizTypeModel(var langs: List<InterestLanguage> = listOf(),
                            var bizTypes: List<InterestType> = listOf()) : Serializable, Parcelable {
    class Creator : Parcelable.Creator<LangBizTypeModel> {
        override fun newArray(size: Int): Array<LangBizTypeModel?> {
            return arrayOfNulls(size)
        }

        override fun createFromParcel(source: Parcel): LangBizTypeModel {
            val length = source.readInt()
            val tempLangs = mutableListOf<InterestLanguage>()
            for(i in 0 until length){
                // Each name is turned back into its enum constant with valueOf, so it must match a
                // constant exactly.
                tempLangs.add(InterestLanguage.valueOf(source.readString()!!))
            }
            val sizeTypes = source.readInt()
            val tempTypes = mutableListOf<InterestType>()
            for (j in 0 until sizeTypes){
                tempTypes.add(InterestType.valueOf(source.readString()!!))
            }
            return LangBizTypeModel(tempLangs,tempTypes)
        }

    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {

        // Langs go first, then bizTypes; createFromParcel relies on this order.
        dest.writeInt(langs.size)
        langs.forEach {
            dest.writeString(it.name)
        }
        dest.writeInt(bizTypes.size)
        bizTypes.forEach {
            dest.writeString(it.name)
        }

    }


    companion object {
        /**
         * JvmField exposes CREATOR as a static field so Android can find it when unparceling.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<LangBizTypeModel> = Creator()
    }
}
