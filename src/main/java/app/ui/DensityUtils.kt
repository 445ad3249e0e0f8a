/*
 * Converts dp and sp to pixels by the display density, reads the screen size, and fits boxes into
 * the room a parent offers. Most public methods are aliases that end in dpToPx or fitSize. A null
 * Context falls back to Resources.getSystem(), the system-wide display metrics.
 */
package app.ui

import android.content.Context
import android.content.res.Resources
import android.graphics.Point
import android.view.View
import android.view.ViewGroup
import android.view.ViewParent
import app.util3.setDebouncedClickListener

/**
 * The app's one density and screen-size helper: dp/sp to px, screen size, and fitting a box of
 * a given shape into the room a parent offers.
 */
object DensityUtils {

    /**
     * A null context reads the system resources' density instead, so callers without a Context
     * still get a value.
     */
    private fun density(context: Context?): Float =
        (context?.resources ?: Resources.getSystem()).displayMetrics.density

    /**
     * Adding 0.5 before truncating rounds to the nearest pixel: 10 dp at density 2.75 gives 27.5 +
     * 0.5 = 28.
     */
    @JvmStatic
    fun dpToPx(context: Context?, dp: Float): Int = (dp * density(context) + 0.5f).toInt()

    @JvmStatic
    fun dpToPx(dp: Float, resources: Resources): Int = (dp * resources.displayMetrics.density + 0.5f).toInt()

    @JvmStatic
    fun dpToPx(dp: Float): Int = dpToPx(null, dp)

    @JvmStatic
    fun dpToPx(dp: Int): Int = dpToPx(null, dp.toFloat())

    @JvmStatic
    fun dpToPx(context: Context?, dp: Int): Int = dpToPx(context, dp.toFloat())

    @JvmStatic
    fun dp2px(context: Context?, dp: Float): Int = dpToPx(context, dp)

    @JvmStatic
    fun dp2px(dp: Float): Int = dpToPx(null, dp)

    @JvmStatic
    fun dp2px(dp: Int): Int = dpToPx(null, dp.toFloat())

    @JvmStatic
    fun dp(context: Context?, dp: Float): Int = dpToPx(context, dp)

    /**
     * Unlike dpToPx, the result is not rounded, and it always uses the system density.
     */
    @JvmStatic
    fun dpToPxF(dp: Int): Float = dp * density(null)

    @JvmStatic
    fun dpToPxFloat(dp: Int): Float = dp * density(null)

    /**
     * scaledDensity includes the user's font scale; rounding is the same half-up step as in
     * dpToPx.
     */
    @JvmStatic
    fun spToPx(context: Context?, sp: Int): Int =
        (sp * (context?.resources ?: Resources.getSystem()).displayMetrics.scaledDensity + 0.5f).toInt()

    @JvmStatic
    fun toPx(dp: Float): Float = dp * density(null)

    /**
     * Reads the system resources, so no Context is needed.
     */
    @JvmStatic
    fun getScreenWidth(): Int = Resources.getSystem().displayMetrics.widthPixels

    @JvmStatic
    fun getScreenWidth(context: Context): Int = context.resources.displayMetrics.widthPixels

    @JvmStatic
    fun screenWidth(): Int = getScreenWidth()

    @JvmStatic
    fun getScreenHeight(): Int = Resources.getSystem().displayMetrics.heightPixels

    @JvmStatic
    fun getScreenHeight(context: Context): Int = context.resources.displayMetrics.heightPixels

    /** Largest box of aspect [ratio] (width / height) that fits into width x height. */
    @JvmStatic
    fun fitAspectRatio(ratio: Float, width: Int, height: Int): IntArray {
        // If the room is wider than the ratio, or height is 0, the height limits the box. With
        // ratio 1.5 in 400 x 200, 400 / 200 = 2 > 1.5 gives 300 x 200. With 300 x 400, 0.75 < 1.5,
        // so the width limits it and the box is 300 x 200.
        if (height == 0 || width / height.toFloat() > ratio) {
            return intArrayOf((height * ratio).toInt(), height)
        }
        return intArrayOf(width, (width / ratio).toInt())
    }

    /** Box of the shape maxWidth x maxHeight, no bigger than it, that fits into the offered size. */
    @JvmStatic
    fun fitSize(maxWidth: Int, maxHeight: Int, offeredWidth: Int, offeredHeight: Int): IntArray {
        // A non-positive shape cannot be scaled, so the offered size is returned unchanged.
        if (maxWidth <= 0 || maxHeight <= 0) return intArrayOf(offeredWidth, offeredHeight)
        // The 1f bound keeps the box from growing. A 200 x 100 box offered 100 x 100 scales by 0.5
        // to 100 x 50; offered 400 x 400 it stays 200 x 100.
        val scale = minOf(1f, offeredWidth / maxWidth.toFloat(), offeredHeight / maxHeight.toFloat())
        return intArrayOf((maxWidth * scale).toInt(), (maxHeight * scale).toInt())
    }

    @JvmStatic
    fun getImageSize(imageMaxWidth: Int, imageMaxHeight: Int, targetWidth: Int, targetHeight: Int): IntArray =
        fitSize(imageMaxWidth, imageMaxHeight, targetWidth, targetHeight)

    /** Adds up the offsets of [child] and its parents up to [mainParent] into [accumulatedOffset]. */
    @JvmStatic
    fun getDeepChildOffset(mainParent: ViewGroup, parent: ViewParent?, child: View, accumulatedOffset: Point) {
        // Each call adds the child's position within its own parent, then climbs one level.
        accumulatedOffset.x += child.left
        accumulatedOffset.y += child.top
        val parentView = parent as? ViewGroup ?: return
        // The climb stops before adding mainParent's own left and top, so the sum is relative to
        // mainParent. A parent that is not a ViewGroup also ends it.
        if (parentView == mainParent) return
        getDeepChildOffset(mainParent, parentView.parent, parentView, accumulatedOffset)
    }

    @JvmStatic
    fun setBackgroundRes(view: View, resId: Int) {
        view.setBackgroundResource(resId)
    }

    @JvmStatic
    fun setOnSingleClickListener(view: View, action: () -> Unit) {
        view.setDebouncedClickListener(action = action)
    }
}
