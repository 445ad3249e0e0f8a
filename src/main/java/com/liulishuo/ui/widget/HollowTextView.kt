/*
 * Draws its text as holes. The whole draw goes into an offscreen layer, and the text paint uses
 * DST_OUT, so each glyph erases the background already drawn in that layer before the layer is
 * composited back.
 */
package com.liulishuo.ui.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.util.AttributeSet

class HollowTextView(context: Context, attrs: AttributeSet?) :
  CustomFontTextView(context, attrs) {
  var hollowEnable = true
    set(value) {
      field = value
      invalidate()
    }
  private val hollowXfermode: PorterDuffXfermode = PorterDuffXfermode(PorterDuff.Mode.DST_OUT)

  init {
    // DST_OUT erases by the source alpha, so an opaque text colour cuts fully through.
    setTextColor(Color.WHITE)
  }

  override fun draw(canvas: Canvas) {
    val saveCount: Int = canvas.saveLayer(
      0f, 0f, measuredWidth.toFloat(), measuredHeight.toFloat(), null,
      Canvas.MATRIX_SAVE_FLAG or Canvas.CLIP_SAVE_FLAG or Canvas.HAS_ALPHA_LAYER_SAVE_FLAG
        or Canvas.FULL_COLOR_LAYER_SAVE_FLAG or Canvas.CLIP_TO_LAYER_SAVE_FLAG
    )
    paint.xfermode = if (hollowEnable) hollowXfermode else null
    super.draw(canvas)
    canvas.restoreToCount(saveCount)
  }

}
