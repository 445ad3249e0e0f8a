/*
 * Image view that paints an optional foreground drawable, read from the fiv_foreground attribute,
 * over its image on every draw.
 */
package com.liulishuo.lingochamp.ui.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import com.liulishuo.lingochamp.center.R

class ForegroundImageView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defaultStyleAttr: Int = 0) : AppCompatImageView(context, attrs, defaultStyleAttr) {
  var foregroundDrawable: Drawable? = null

  init {
    attrs?.let {
      val array = context.obtainStyledAttributes(attrs, R.styleable.ForegroundImageView)
      foregroundDrawable = array.getDrawable(R.styleable.ForegroundImageView_fiv_foreground)
      array.recycle()
    }
  }

  private fun drawForeground(canvas: Canvas) {
    foregroundDrawable?.run {
      // Here width and height are the view's; the bounds are reset on each draw, so the overlay
      // follows size changes.
      setBounds(0, 0, width, height)
      draw(canvas)
    }
  }

  override fun onDraw(canvas: Canvas) {
    super.onDraw(canvas)
    drawForeground(canvas)
  }
}
