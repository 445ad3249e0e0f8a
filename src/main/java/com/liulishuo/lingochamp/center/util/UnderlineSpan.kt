/*
 * Span that draws its characters with the host paint, recolored when color is non-zero, then
 * strokes an underline below the baseline with its own paint. getSize measures the text and caches
 * the width. That width sets the underline length in draw. When the width changes, it also
 * rebuilds a horizontal gradient shader, but only if both gradient colors are set.
 */
package com.liulishuo.lingochamp.center.util

import android.content.Context
import android.graphics.Canvas
import android.graphics.CornerPathEffect
import android.graphics.DashPathEffect
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.Path
import android.graphics.Shader
import android.text.style.ReplacementSpan
import androidx.annotation.ColorInt
import androidx.core.content.ContextCompat
import app.ui.DensityUtils
import com.liulishuo.lingochamp.center.R

class UnderlineSpan(context: Context, style: Style, @ColorInt lineColor: Int = ContextCompat.getColor(context, R.color.yellow), lineWidth: Int = DensityUtils.dp(context, 2f), underlineOffset: Float = DensityUtils.dp(context,4.3f).toFloat(), rounded: Boolean = true) : ReplacementSpan() {

  enum class Style {
    DOTTED,
    SOLID
  }

  /**
   * Pixel width from the last getSize call; 0 until the span is measured.
   */
  private var width: Int = 0
  /**
   * Zero keeps the host paint's text color.
   */
  private var color: Int = 0
  /**
   * A gradient is applied only when both startColor and endColor are non-null.
   */
  private var startColor: Int? = null
  private var endColor: Int? = null
  private val paint = Paint()
  /**
   * Vertical pixel distance from the text baseline down to the underline.
   */
  private val underlineOffset: Float = underlineOffset
  private val path = Path()

  init {
    val lineWidth = lineWidth.toFloat()

    paint.color = lineColor
    paint.style = Paint.Style.STROKE
    paint.strokeWidth = lineWidth

    if (style === Style.DOTTED) {
      // Dotted lines use 2dp dashes with 2dp gaps; the rounded flag is ignored for this style.
      paint.pathEffect = DashPathEffect(floatArrayOf(DensityUtils.dp(context,2f).toFloat(), DensityUtils.dp(context,2f).toFloat()), 0f)
    } else if (rounded) {
      paint.strokeJoin = Paint.Join.ROUND
      paint.strokeCap = Paint.Cap.ROUND
      // The corner radius is half the stroke width, e.g. 1px for a 2px line.
      paint.pathEffect = CornerPathEffect(lineWidth / 2)
    }

    paint.isAntiAlias = true
    paint.isDither = true
  }

  private fun updateShader() {
    if (startColor != null && endColor != null) {
      val shader = LinearGradient(0.toFloat(), 0.toFloat(), width.toFloat(), 0f, startColor
          ?: 0, endColor ?: 0, Shader.TileMode.CLAMP)
      paint.shader = shader
    } else {
      paint.shader = null
    }
  }

  override fun draw(canvas: Canvas, text: CharSequence, start: Int, end: Int, x: Float, top: Int, y: Int,
                    bottom: Int, paint: Paint) {
    // The host paint is shared with the surrounding text, so its color is restored after drawing.
    val originalColor = paint.color
    if (color != 0) {
      paint.color = color
    }
    val baseline = y.toFloat()
    canvas.drawText(text, start, end, x, baseline, paint)
    paint.color = originalColor

    // One Path is reused across draws instead of being allocated each time.
    path.reset()
    path.moveTo(x, baseline + underlineOffset)
    path.lineTo(x + width, baseline + underlineOffset)
    canvas.drawPath(path, this.paint)
  }

  override fun getSize(paint: Paint, text: CharSequence, start: Int, end: Int, fm: Paint.FontMetricsInt?): Int {
    val newWidth = paint.measureText(text, start, end).toInt()
    // The shader is rebuilt only on a width change, e.g. from 0 to 120 on the first measure.
    if (width != newWidth) {
      width = newWidth
      updateShader()
    }
    return width
  }
}
