/*
 * Draws an image inside text, offset vertically against the font metrics, and holds a click
 * listener that it never triggers itself: a movement method must call dispatchClick. Both getSize
 * and draw read the drawable through getCacheDrawable. They therefore share one weakly held
 * instance, which is fetched again from getDrawable only after it has been collected.
 */
package com.liulishuo.center.span

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.drawable.Drawable
import android.text.style.ImageSpan
import android.view.View
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import java.lang.ref.WeakReference

class ClickableImageSpan(drawable: Drawable, verticalAlignment: Int, private val clickListener: View.OnClickListener) : ImageSpan(drawable, verticalAlignment) {

    private var weakDrawable: WeakReference<Drawable>? = null

    private fun getCacheDrawable(): Drawable? {
        var drawable = weakDrawable?.get()
        if (drawable == null) {
            weakDrawable = WeakReference(getDrawable())
            drawable = weakDrawable?.get()
        }
        return drawable
    }

    @SensorsDataInstrumented
    fun dispatchClick(view: View) {
        clickListener.onClick(view)
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }

    override fun draw(canvas: Canvas, text: CharSequence?, start: Int, end: Int, x: Float, top: Int, y: Int, bottom: Int, paint: Paint) {
        val b = getCacheDrawable()
        canvas.save()
        // Shifts by half the gap between the image height and the font height. Example: bottom 40,
        // bounds.bottom 20, intrinsicHeight 20, descent 8 and ascent -30 give 40-20+(20-8-30)/2 =
        // 11.
        val transY = bottom - b!!.bounds.bottom + (b.intrinsicHeight - paint.fontMetricsInt.descent + paint.fontMetricsInt.ascent) / 2
        canvas.translate(x, transY.toFloat())
        b.draw(canvas)
        canvas.restore()
    }

    override fun getSize(paint: Paint, text: CharSequence?, start: Int, end: Int, fontMetricsInt: Paint.FontMetricsInt?): Int {
        val drawable = getCacheDrawable()
        val rect = drawable!!.bounds

        // Copies the paint's own metrics so the image never changes the line height. The width
        // comes from bounds.right, so the drawable's bounds must already be set.
        if (fontMetricsInt != null) {
            val fmPaint = paint.fontMetricsInt
            fontMetricsInt.ascent = fmPaint.ascent
            fontMetricsInt.descent = fmPaint.descent

            fontMetricsInt.top = fmPaint.top
            fontMetricsInt.bottom = fmPaint.bottom
        }

        return rect.right
    }
}
