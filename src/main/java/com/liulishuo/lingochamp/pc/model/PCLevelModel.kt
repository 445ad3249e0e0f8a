/*
 * Describes one level: its id, name, zero-based position, lock state and UI colors. It can be
 * passed as a Parcelable, carrying the UI config as a nested Parcelable, or as a Serializable.
 */
package com.liulishuo.lingochamp.pc.model

import android.os.Parcel
import android.os.Parcelable
import app.build.AppContextHolder
import com.liulishuo.lingochamp.pc.R
import com.liulishuo.model.pc.PCUIConfigModel
import java.io.Serializable

data class PCLevelModel(
    val id: String,
    val name: String,
    val index: Int,
    var unlocked: Boolean,
    val uiConfig: PCUIConfigModel,
    @Transient
    var showFlag: Boolean = false
) : Serializable, Parcelable {

    val title: String
        get() {
            // The shown number is one-based: an index of 0 is formatted as level 1.
            return AppContextHolder.getString(R.string.pc_level_index, index + 1)
        }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(name)
        parcel.writeInt(index)
        parcel.writeInt(if (unlocked) 1 else 0)
        parcel.writeParcelable(uiConfig, flags)
        parcel.writeInt(if (showFlag) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<PCLevelModel> {
        override fun createFromParcel(parcel: Parcel): PCLevelModel {
            return PCLevelModel(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readInt(),
                parcel.readInt() != 0,
                parcel.readParcelable<PCUIConfigModel>(PCLevelModel::class.java.classLoader)!!,
                parcel.readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<PCLevelModel?> {
            return arrayOfNulls(size)
        }
    }
}
