/*
 * Holds a list of user packages, finds the premium-course package among them, and parcels the list
 * as a count followed by each package's fields in turn.
 */
package com.liulishuo.model.pc

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable

data class UserPackageResponseModel(
    val packages: List<UserPackageModel>,
) : Parcelable, Serializable {
    fun getPremiumCoursePackage(): UserPackageModel? {
        // sortedBy on a Boolean puts false before true and keeps the original order otherwise, so
        // a non-expired premium package is chosen over an expired one.
        return packages.sortedBy { it.isExpired }.firstOrNull { pkg -> pkg.productSkuGroup == ProductSKUGroup.PREMIUM_COURSE_FULL }
    }

    fun hasPremiumCoursePackage(): Boolean {
        return packages.any { pkg -> pkg.productSkuGroup == ProductSKUGroup.PREMIUM_COURSE_FULL}
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(packages.size)
        packages.forEach { it.writeToParcel(parcel, 0) }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<UserPackageResponseModel> {
        override fun createFromParcel(parcel: Parcel): UserPackageResponseModel {
            var size = parcel.readInt()
            val list = ArrayList<UserPackageModel>(size)
            // Reads as many packages as the leading count says, in the order writeToParcel wrote
            // them.
            while (size != 0) {
                list += UserPackageModel.CREATOR.createFromParcel(parcel)
                size--
            }
            return UserPackageResponseModel(list)
        }

        override fun newArray(size: Int): Array<UserPackageResponseModel?> {
            return arrayOfNulls(size)
        }
    }
}
