/*
 * Describes one file to fetch: its URL, where it lands, whether it is an archive to unpack and
 * into which directory, the library task id, bytes received so far and whether it was already
 * found on disk, with Parcelable written by hand.
 */
package com.liulishuo.center.download

import android.os.Parcel
import android.os.Parcelable

data class DownloadModel(
    var url: String = "",
    var localPath: String = "",
    var unZipLocalDir: String? = null,
    var needUnzip: Boolean = false,
    var id: Int = 0,
    var downloadBytes: Int = 0,
    var checkLocalFileExist: Boolean = false
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(url)
        dest.writeString(localPath)
        dest.writeString(unZipLocalDir)
        dest.writeInt(if (needUnzip) 1 else 0)
        dest.writeInt(id)
        dest.writeInt(downloadBytes)
        dest.writeInt(if (checkLocalFileExist) 1 else 0)
    }

    class Creator : Parcelable.Creator<DownloadModel> {
        override fun createFromParcel(parcel: Parcel): DownloadModel {
            // Fields are read in exactly the order writeToParcel writes them; url and localPath
            // are asserted non-null, and booleans come back from 1/0 ints.
            return DownloadModel(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString(),
                parcel.readInt() != 0,
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<DownloadModel?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<DownloadModel> = Creator()
    }
}
