/*
 * Holds a record of codes, status, platform, timestamps and tag lists, and moves it between
 * Android components either by Java serialization or through a Parcel. The Parcel constructor must
 * read fields in exactly the order writeToParcel writes them, and the nested LangBizTypeModel is
 * written and read at the same position through its own parcel methods. Enum values travel as
 * their names.
 */
package com.liulishuo.model.premium

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable

/**
 * Every property has a default, so Kotlin also generates a no-argument constructor.
 */
data class TripartiteModel(
        var code: String = "",
        var currentPeriod: Int? = null,
        var productId: String = "",
        var skuGroupCode: String = "",
        var status: TripartiteStatus = TripartiteStatus.TRIPARTITE_STATUS_UNKNOWN,
        var platform: TripartitePlatform = TripartitePlatform.TRIPARTITE_PLATFORM_UNKNOWN,
        var startAt: Long = 0,
        var recentestAt: Long = 0,
        var spuCategoryCode: List<String> = emptyList(),
        var currentExpiredAt: Long = 0,
        var inPeriodTerminal: Boolean = false,
        var langBizTypes: LangBizTypeModel = LangBizTypeModel(),
        var bizProductTags: List<String> = emptyList()
) : Serializable, Parcelable {
    /**
     * Throws on a null string or list, and valueOf throws IllegalArgumentException if a status or
     * platform name matches no enum constant.
     */
    constructor(parcel: Parcel) : this(
            parcel.readString()!!,
            // a leading 0/1 flag tells whether a period value follows
            if (parcel.readInt() == 0) null else parcel.readInt(),
            parcel.readString()!!,
            parcel.readString()!!,
            TripartiteStatus.valueOf(parcel.readString()!!),
            TripartitePlatform.valueOf(parcel.readString()!!),
            parcel.readLong(),
            parcel.readLong(),
            parcel.createStringArrayList()!!,
            parcel.readLong(),
            parcel.readInt() != 0,
            LangBizTypeModel.CREATOR.createFromParcel(parcel),
            parcel.createStringArrayList()!!
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(code)
        // Copying the var into a local lets it smart-cast to Int; period 5 is written as 1 then 5,
        // while null is written as 0 alone.
        val period = currentPeriod
        if (period == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(period)
        }
        parcel.writeString(productId)
        parcel.writeString(skuGroupCode)
        parcel.writeString(status.name)
        parcel.writeString(platform.name)
        parcel.writeLong(startAt)
        parcel.writeLong(recentestAt)
        parcel.writeStringList(spuCategoryCode)
        parcel.writeLong(currentExpiredAt)
        // The constructor reads this back with != 0.
        parcel.writeInt(if (inPeriodTerminal) 1 else 0)
        langBizTypes.writeToParcel(parcel,flags)
        parcel.writeStringList(bizProductTags)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        /**
         * JvmField exposes CREATOR as a static field, which Android looks up by that name when
         * unparcelling.
         */
        @JvmField
        val CREATOR = object : Parcelable.Creator<TripartiteModel> {
            override fun createFromParcel(parcel: Parcel): TripartiteModel {
                return TripartiteModel(parcel)
            }

            override fun newArray(size: Int): Array<TripartiteModel?> {
                return arrayOfNulls(size)
            }
        }
    }
}
