/*
 * Holds a route path plus an optional, deprecated query-parameter map, and flattens both into a
 * Parcel. The layout is the path, then a 0/1 presence flag, then, for a present map, its size
 * followed by alternating key and value strings.
 */
package com.liulishuo.flutter_center.model

import android.os.Parcel
import android.os.Parcelable

data class PageRouteModel(
    val routePath: String,
    @Deprecated("Append the params to routePath") val queryParams: Map<String, String>? = null
): Parcelable {

    class Creator : Parcelable.Creator<PageRouteModel> {

        override fun createFromParcel(parcel: Parcel): PageRouteModel {
            val routePath = parcel.readString()!!
            val nullMap = parcel.readInt() == 0
            val queryParams = if(nullMap) null else {
                val size = parcel.readInt()
                val map = LinkedHashMap<String, String>(size)
                // Reads size pairs. With size 0 the range 1..0 is empty, so an empty map comes
                // back, distinct from the null map flagged by 0.
                for(i in 1..size){
                    map[parcel.readString()!!] = parcel.readString()!!
                }
                map
            }
            return PageRouteModel(
                routePath, queryParams
            )
        }

        override fun newArray(size: Int): Array<PageRouteModel?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PageRouteModel> = Creator()
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(routePath)
        if(queryParams == null){
            out.writeInt(0)
        }else {
            out.writeInt(1)
            out.writeInt(queryParams.size)
            // The iteration order here is the order the Creator's LinkedHashMap rebuilds.
            queryParams.entries.forEach { entry ->
                out.writeString(entry.key)
                out.writeString(entry.value)
            }
        }
    }
}
