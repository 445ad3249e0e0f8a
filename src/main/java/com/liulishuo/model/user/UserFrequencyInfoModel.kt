/*
 * Holds one nullable popularity string and passes it through a Parcel. writeToParcel and
 * createFromParcel must handle fields in the same order.
 */
package com.liulishuo.model.user

import android.os.Parcel
import android.os.Parcelable

data class UserFrequencyInfoModel (
		var userPopularity: String? = null
) : Parcelable {
  override fun describeContents(): Int {
    return 0
  }

  override fun writeToParcel(out: Parcel, flags: Int) {
    out.writeString(userPopularity)
  }

  /**
   * The companion is named CREATOR because Android looks up that field to rebuild instances.
   */
  companion object CREATOR : Parcelable.Creator<UserFrequencyInfoModel> {
    override fun createFromParcel(parcel: Parcel): UserFrequencyInfoModel {
      return UserFrequencyInfoModel(
          parcel.readString()
      )
    }

    override fun newArray(size: Int): Array<UserFrequencyInfoModel?> {
      return arrayOfNulls(size)
    }
  }
}
