/*
 * Creates a rectangular linear gradient from two color strings, with optional rounded corners.
 */
package app.ui

import android.graphics.Color
import android.graphics.drawable.GradientDrawable

object GradientDrawableHelper {

    // 动态创建 GradientDrawable
    fun createGradient(
        startColor: String,
        endColor: String,
        orientation: GradientDrawable.Orientation,
        cornerRadius: Float = 0f // 默认为 0
    ): GradientDrawable {
        // Color.parseColor throws IllegalArgumentException for a string it cannot parse. It
        // accepts forms such as "#FF0000" or "#80FF0000".
        val drawable = GradientDrawable(orientation, intArrayOf(Color.parseColor(startColor), Color.parseColor(endColor)))
        drawable.shape = GradientDrawable.RECTANGLE
        drawable.gradientType = GradientDrawable.LINEAR_GRADIENT
        drawable.cornerRadius = cornerRadius // 直接设置 cornerRadius
        return drawable
    }
}
