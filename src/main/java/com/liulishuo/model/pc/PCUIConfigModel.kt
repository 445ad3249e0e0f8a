/*
 * Holds a background gradient as two color strings and parcels them as two strings in declaration
 * order. The companion supplies eight default gradients and a helper that blends two colors
 * halfway.
 */
package com.liulishuo.model.pc

import android.animation.ArgbEvaluator
import android.graphics.Color
import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable

/**
 * PC数据
 *
 */
data class PCUIConfigModel(val bgStartColor: String, val bgEndColor: String) : Parcelable, Serializable {
    companion object {

        @JvmField
        val CREATOR = object : Parcelable.Creator<PCUIConfigModel> {

            // Reads in the same order writeToParcel writes; a null string throws through !!.
            override fun createFromParcel(parcel: Parcel): PCUIConfigModel {
                return PCUIConfigModel(
                    parcel.readString()!!,
                    parcel.readString()!!
                )
            }

            override fun newArray(size: Int): Array<PCUIConfigModel?> {
                return arrayOfNulls(size)
            }
        }

        // UI_0-UI_7的配置
        val DEFAULT_UI_CONFIG_LIST = listOf(
            PCUIConfigModel("#26D07C", "#A8EC3B"),
            PCUIConfigModel("#00D8A3", "#00E4E9"),
            PCUIConfigModel("#0094FF", "#00E4FF"),
            PCUIConfigModel("#FFBA00", "#F6D427"),
            PCUIConfigModel("#FE2E33", "#FF7B3C"),
            PCUIConfigModel("#2740E6", "#4663F0"),
            PCUIConfigModel("#7E14FF", "#A460F6"),
            PCUIConfigModel("#C455F5", "#F26BB9")
        )

        /**
         * Passing the same color as start and end returns that color; Color.parseColor throws
         * IllegalArgumentException on a string it cannot parse.
         */
        fun getMidColor(startColor: String, endColor: String): Int {
            val evaluator = ArgbEvaluator()
            return evaluator.evaluate(0.5f, Color.parseColor(startColor), Color.parseColor(endColor)) as Int
        }
    }

    override fun describeContents(): Int {
        // Zero because only strings are written, no file descriptors.
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        // This order must match the read order in createFromParcel, or the two colors swap.
        out.writeString(bgStartColor)
        out.writeString(bgEndColor)
    }
}
