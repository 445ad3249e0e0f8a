/*
 * Describes one user package (SKU, expiry in epoch seconds, status, expired flag, SKU group) and
 * parcels it as enum names, a long and an int flag. Parcel fields are read back by position, so
 * writeToParcel and createFromParcel must keep the same order.
 */
package com.liulishuo.model.pc

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable

data class UserPackageModel(
    val productSku: ProductSku,
    val expiredAtSec: Long,
    val status: PackageStatus,
    val isExpired: Boolean = true,
    val productSkuGroup: ProductSKUGroup,
) : Parcelable, Serializable {

    fun isSubscribed(): Boolean = status == PackageStatus.AUTO_RENEWING

    /**
     * 过期前 7 天显示
     */
    fun shouldShowPremiumTip(): Boolean {
        // Integer division truncates toward zero, so 7 days 23 hours left gives 7, and up to a day
        // past expiry still gives 0, which passes the range check.
        val days = (expiredAtSec - System.currentTimeMillis() / 1000L) / 86400
        return days in 0..7 && status == PackageStatus.CANCELED
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(productSku.name)
        parcel.writeLong(expiredAtSec)
        parcel.writeString(status.name)
        parcel.writeInt(if (isExpired) 1 else 0)
        parcel.writeString(productSkuGroup.name)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<UserPackageModel> {
        override fun createFromParcel(parcel: Parcel): UserPackageModel {
            // valueOf throws on a name with no matching constant.
            return UserPackageModel(
                ProductSku.valueOf(parcel.readString()!!),
                parcel.readLong(),
                PackageStatus.valueOf(parcel.readString()!!),
                parcel.readInt() != 0,
                ProductSKUGroup.valueOf(parcel.readString()!!)
            )
        }

        override fun newArray(size: Int): Array<UserPackageModel?> {
            return arrayOfNulls(size)
        }
    }
}
