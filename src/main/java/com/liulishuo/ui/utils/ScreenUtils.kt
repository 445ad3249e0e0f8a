package com.liulishuo.ui.utils

import android.content.Context
import android.content.res.Resources
import android.util.TypedValue

/** Screen sizes from the system display metrics. */
object ScreenUtils {

    /** Height of the status bar in pixels, or 0 when the system defines none. */
    @JvmStatic
    fun getStatusBarHeight(): Int {
        val res = Resources.getSystem()
        val id = res.getIdentifier("status_bar_height", "dimen", "android")
        return if (id > 0) res.getDimensionPixelSize(id) else 0
    }

    @JvmStatic
    fun getScreenWidth(): Int = Resources.getSystem().displayMetrics.widthPixels

    /** [sp] scaled sp as pixels. */
    @JvmStatic
    fun toPixelSize(context: Context?, sp: Float): Float = TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_SP, sp, (context?.resources ?: Resources.getSystem()).displayMetrics
    )
}
