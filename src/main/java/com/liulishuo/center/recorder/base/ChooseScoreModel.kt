/*
 * Parcelable choice score holding two ints and a type string. writeToParcel writes choose,
 * refChoose, then type, and the nested Creator reads them back in that same order, so the two must
 * change together. The companion's convert turns a numeric type code into one of the Type strings.
 */
package com.liulishuo.center.recorder.base

import android.os.Parcel
import android.os.Parcelable

data class ChooseScoreModel(
        val choose: Int = 0,
        val refChoose: Int = 0,
        val type: String = "INVALID"
) : Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(choose)
        out.writeInt(refChoose)
        out.writeString(type)
    }

    object Type {
        const val WRONG = "WRONG"
        const val CORRECT = "CORRECT"
        const val INVALID = "INVALID"
    }

    class Creator : Parcelable.Creator<ChooseScoreModel> {
        override fun createFromParcel(parcel: Parcel) =
                ChooseScoreModel(parcel.readInt(), parcel.readInt(), parcel.readString())

        override fun newArray(size: Int) = arrayOfNulls<ChooseScoreModel>(size)
    }

    companion object {
        /**
         * JvmField makes CREATOR a static field, which Android looks up when it reads a
         * Parcelable.
         */
        @JvmField
        val CREATOR = Creator()

        /**
         * 1 maps to CORRECT, 2 to WRONG, and any other value, such as 0 or 3, to INVALID.
         */
        fun convert(type: Int): String {
            return when (type) {
                1 -> Type.CORRECT
                2 -> Type.WRONG
                else -> Type.INVALID
            }
        }
    }
}
