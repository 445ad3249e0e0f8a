/*
 * Drawing helpers that center text on a point, resolve colors and dimensions through the app
 * context, pick a score color and replace a color's alpha.
 */
package com.liulishuo.ui.utils

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import androidx.annotation.ColorRes
import androidx.annotation.DimenRes
import androidx.core.content.ContextCompat
import app.build.AppContextHolder
import com.liulishuo.ui.R

object DrawUtils {

    /** The object itself, for callers written against a singleton accessor. */
    @JvmField
    val instance: DrawUtils = this
    /**
     * Reused by every drawTextCentered call, so its contents last only until the next call.
     */
    private val sharedBounds = Rect()

    fun drawTextCentered(
        canvas: Canvas,
        paint: Paint,
        text: String,
        x: Float,
        y: Float
    ) {
        paint.textAlign = Paint.Align.LEFT
        paint.getTextBounds(text, 0, text.length, sharedBounds)
        // Bounds are relative to the baseline origin, so subtracting their exact center centers
        // the glyphs on (x, y). Example: left 2, right 42, top -30 and bottom 0 draw at (x-22,
        // y+15).
        canvas.drawText(
            text,
            x - sharedBounds.exactCenterX(),
            y - sharedBounds.exactCenterY(),
            paint
        )
    }

    fun getColor(@ColorRes color: Int): Int {
        return ContextCompat.getColor(AppContextHolder.context, color)
    }

    fun getDimen(@DimenRes dimen: Int): Int {
        return AppContextHolder.getDimen(dimen)
    }

    fun getScoreColor(scoring: Int): Int {
        // A score of 60, and any value outside 0..100, falls through to red.
        return when (scoring) {
            in 80..100 -> getColor(R.color.lc_jade)
            in 61..79 -> getColor(R.color.text_score_yellow)
            else -> getColor(R.color.text_red)
        }
    }

    fun withAlpha(color: Int, alpha:Int):Int{
        // Keeps the low 24 RGB bits and puts alpha (0..255) in the top byte: 0xFF112233 with alpha
        // 0x80 gives 0x80112233.
        return (color and 0xFFFFFF) or (alpha shl 24)
    }
}
