/*
 * Carries a home-page tab, an optional source and an optional route model through Android Parcels.
 * writeToParcel writes tab, source, a presence flag, then the nested route model's own fields. The
 * Creator must read them back in exactly that order, or every later field shifts.
 */
package com.liulishuo.flutter_center.model

import android.os.Parcel
import android.os.Parcelable

data class HomePageModel(
    val tab: String,
    val source: String?,
    val pageRouteModel: PageRouteModel?
): Parcelable {

    class Creator : Parcelable.Creator<HomePageModel> {

        override fun createFromParcel(parcel: Parcel): HomePageModel {
            // The non-null assertion holds for parcels written by writeToParcel, because tab is
            // never null there.
            val tab = parcel.readString()!!
            val source = parcel.readString()
            // a leading 0 marks an absent route model
            val nullModel = parcel.readInt() == 0
            return HomePageModel(
                tab = tab,
                source = source,
                pageRouteModel = if(nullModel) null else PageRouteModel.CREATOR.createFromParcel(parcel)
            )
        }

        override fun newArray(size: Int): Array<HomePageModel?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<HomePageModel> = Creator()
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(tab)
        out.writeString(source)
        if(pageRouteModel == null){
            out.writeInt(0)
        }else {
            out.writeInt(1)
            // The nested model's fields follow the flag 1 directly, which is where the Creator
            // resumes reading.
            pageRouteModel.writeToParcel(out, flags)
        }
    }
}
