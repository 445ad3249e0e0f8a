/*
 * Reports device facts: the processor count, a readable device name, the OS release and the app's
 * version name.
 */
package com.liulishuo.thanossdk.utils

import android.annotation.SuppressLint
import android.content.Context
import android.os.Build

internal object DeviceInfo {

    val cpuCount: Int
        get() {
            val availableProcessors = Runtime.getRuntime().availableProcessors()
            // A processor count of zero or less falls back to 5.
            return if (availableProcessors <= 0) {
                5
            } else {
                availableProcessors
            }
        }

    val deviceName: String
        get() {
            val manufacturer = Build.MANUFACTURER
            val model = Build.MODEL
            // Avoids repeating the maker's name: model "maker X1" with manufacturer "maker" yields
            // "Maker X1", and model "X1" also yields "Maker X1" by joining the two.
            return if (model.startsWith(manufacturer)) {
                model.capitalize()
            } else {
                manufacturer.capitalize() + " " + model
            }
        }

    val osVersion: String
        get() = "" + Build.VERSION.RELEASE

    /**
     * Uppercases only the first character and leaves the rest as it is, so "x1" becomes "X1" and
     * an empty string stays empty.
     */
    private fun String.capitalize(): String {
        return this.run {
            if (this.isEmpty()) {
                ""
            } else {
                val firstChar = this[0]
                if (Character.isUpperCase(firstChar)) {
                    this
                } else {
                    "${Character.toUpperCase(firstChar)}${this.substring(1)}"
                }
            }
        }
    }

    @SuppressLint("NewApi")
    fun getAppVersion(context: Context): String {
        return try {
            context.packageManager.getPackageInfo(context.packageName, 0).versionName
        } catch (e: Exception) {
            e.printStackTrace()
            "unknown"
        }
    }
}
