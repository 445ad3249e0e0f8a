/*
 * Draws a seek bar thumb as a filled oval in the jade color, with an intrinsic size of 23dp by
 * 23dp. The drawable reports itself as stateful, so the framework passes it state arrays through
 * onStateChange. That method records whether the pressed state is present, and draw reads the
 * flag. While pressed, the oval fills the whole bounds; otherwise it is inset by 7dp on each side.
 */
package com.liulishuo.lingochamp.videocourse.widget

import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.RectF
import android.graphics.drawable.Drawable
import app.util3.dpToPxF
import app.util3.dpToPxInt
import com.liulishuo.lingochamp.videocourse.R
import com.liulishuo.ui.utils.DrawUtils

class VCSeekBarThumbDrawable : Drawable() {
    /**
     * The Paint is built on first use, whether that comes from draw, setAlpha or setColorFilter.
     */
    private val paintLazy = lazy {
        Paint(Paint.ANTI_ALIAS_FLAG).apply {
            style = Paint.Style.FILL
            color = DrawUtils.instance.getColor(R.color.lc_jade)
        }
    }

    private val paint by paintLazy

    /**
     * This float rect is reused and refilled from the integer bounds on every draw call.
     */
    private val bounds = RectF()

    private var pressed = false

    override fun draw(canvas: Canvas) {
        bounds.set(getBounds())
        // The thumb is drawn smaller while it is not pressed
        if (!pressed) {
            // With 23dp bounds, an inset of 7dp on each side leaves a 9dp circle, which grows back
            // to 23dp when pressed.
            bounds.inset(7.dpToPxF(), 7.dpToPxF())
        }
        canvas.drawOval(bounds, paint)
    }

    override fun setAlpha(alpha: Int) {
        paint.alpha = alpha
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
        paint.colorFilter = colorFilter
    }

    override fun getOpacity(): Int {
        return PixelFormat.OPAQUE
    }

    /**
     * Height and width are both 23dp, so the unpressed and pressed shapes stay circular.
     */
    override fun getIntrinsicHeight(): Int {
        return 23.dpToPxInt()
    }

    override fun getIntrinsicWidth(): Int {
        return 23.dpToPxInt()
    }

    override fun isStateful(): Boolean {
        return true
    }

    /**
     * The flag is cleared first and set again only if state_pressed is somewhere in the array. The
     * method returns true only in that case.
     */
    override fun onStateChange(state: IntArray): Boolean {
        var changed = false
        pressed = false
        state.forEach {
            if (it == android.R.attr.state_pressed) {
                changed = true
                pressed = true
            }
        }
        return changed
    }
}
