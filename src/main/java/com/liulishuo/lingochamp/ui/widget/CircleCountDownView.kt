/*
 * Draws a round countdown dial made of a filled disc, a thin ring and a pie sector for the time
 * left. setCountDown stores duration and progress and triggers a redraw. onSizeChanged must have
 * run to set the centre, radius and sector bounds before onDraw gives useful output. The disc uses
 * the idle colour only while progress is exactly 0.
 */
package com.liulishuo.lingochamp.ui.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import androidx.core.content.ContextCompat
import app.util3.dpToPxInt
import com.liulishuo.lingochamp.center.R

class CircleCountDownView @JvmOverloads constructor(
  context: Context,
  attrs: AttributeSet?
) : View(context, attrs) {
  private var progress = 0L
  private var centerX = 0f
  private var centerY = 0f
  private var radius = 0f

  private val activeColor = ContextCompat.getColor(context, R.color.lc_yellow)
  private val idleColor = ContextCompat.getColor(context, R.color.lc_white)
  private val ringColor = ContextCompat.getColor(context, R.color.lc_white)
  private var duration = 100L

  private val fillPaint = Paint(Paint.ANTI_ALIAS_FLAG or Paint.DITHER_FLAG)
  private val ringPaint = Paint(Paint.ANTI_ALIAS_FLAG or Paint.DITHER_FLAG)
  private val sectorPaint = Paint(Paint.ANTI_ALIAS_FLAG or Paint.DITHER_FLAG)
  private val strokeWidth = dpToPxInt(2)
  private val ringWidth = dpToPxInt(2)
  private val bounds = RectF()

  init {
    fillPaint.style = Paint.Style.FILL
    fillPaint.color = activeColor
    fillPaint.strokeWidth = strokeWidth.toFloat()
    ringPaint.style = Paint.Style.STROKE
    ringPaint.color = ringColor
    ringPaint.strokeWidth = ringWidth.toFloat()
    sectorPaint.style = Paint.Style.FILL
    sectorPaint.color = ringColor
  }

  fun setCountDown(duration: Long, progress: Long) {
    this.duration = duration
    this.progress = progress
    invalidate()
  }

  override fun onDraw(canvas: Canvas?) {
    super.onDraw(canvas)
    if (progress == 0L) {
      fillPaint.color = idleColor
      canvas?.drawCircle(centerX, centerY, radius, fillPaint)
    } else {
      fillPaint.color = activeColor
      canvas?.drawCircle(centerX, centerY, radius, fillPaint)
    }
    canvas?.drawCircle(centerX, centerY, radius - strokeWidth - ringWidth / 2, ringPaint)
    // The sweep starts at 12 o'clock and covers the remaining fraction: duration 100 and progress
    // 25 give 360 * 75 / 100 = 270 degrees, while progress 0 gives a full circle.
    canvas?.drawArc(bounds, -90f, 360f * (duration - progress) / duration, true, sectorPaint)
  }

  override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
    super.onSizeChanged(w, h, oldw, oldh)
    val viewHeight = (h - paddingTop - paddingBottom)
    val viewWidth = (w - paddingLeft - paddingRight)

    centerX = paddingLeft + viewWidth / 2f
    centerY = paddingTop + viewHeight / 2f
    // The radius fits the smaller padded side, so a 100x60 content area gets radius 30.
    radius = (if (viewWidth > viewHeight) viewHeight.toFloat() else viewWidth.toFloat()) / 2f
    // The sector radius is radius - strokeWidth + ringWidth / 2 (integer halving), which reaches
    // half a ring width past the ring's outer edge; with both widths 4px and radius 30, the ring
    // spans 22 to 26 and the sector reaches 28.
    bounds.set(centerX - radius + strokeWidth - ringWidth / 2,
        centerY - radius + strokeWidth - ringWidth / 2,
        centerX + radius - strokeWidth + ringWidth / 2,
        centerY + radius - strokeWidth + ringWidth / 2
    )
  }
}
