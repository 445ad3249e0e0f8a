/*
 * Draws a check-in countdown: a white circle of radius 42 dp inside a ring that fills clockwise
 * from twelve o'clock over LearnConfig.checkInDuration() milliseconds, then a translucent disc
 * pulsing out toward the edge. onMeasure derives the centre, ring bounds and pulse size from the
 * measured size; each onDraw recomputes elapsed time from startTime, so the animation follows the
 * clock, not the frame count. One Paint is shared and recoloured before each shape.
 */
package com.liulishuo.lingochamp.learn.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import app.util3.dpToPxF
import course.challenge.LearnConfig
import com.liulishuo.lingochamp.learn.R
import com.liulishuo.ui.utils.DrawUtils
import logging.Logger2
import kotlin.math.min

class CheckInView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val frameDelay = 16L
    private var duration = LearnConfig.checkInDuration()
    /**
     * Taken at construction, so the countdown runs from when the view is created rather than when
     * it is first shown.
     */
    private var startTime = System.currentTimeMillis()
    private var elapsed = 0L

    private var centerX = 0f
    private var centerY = 0f
    /**
     * Measured size in pixels, set in onMeasure; 0 until the first measure pass.
     */
    private var width = 0f
    private var height = 0f
    private var radius = 42.dpToPxF()
    private var pulseMaxRadius = 0f
    private var circleBounds = RectF()
    private var strokeWidth = 4.dpToPxF()
    private var arcBounds = RectF()
    private var startAngle = -90f

    private var finished = false

    companion object {
        private val whiteColor = DrawUtils.getColor(R.color.lc_white)
        private val trackColor = DrawUtils.getColor(R.color.lc_jade_white_40)
    }

    private fun init() {
        paint.color = whiteColor
        paint.style = Paint.Style.STROKE
        paint.strokeWidth = strokeWidth
        paint.strokeCap = Paint.Cap.ROUND
    }

    private fun drawProgress(canvas: Canvas?) {
        canvas?.let {
            if (finished) {
                paint.color = whiteColor
                paint.style = Paint.Style.FILL
                canvas.drawCircle(centerX, centerY, width.div(2), paint)
            } else {
                elapsed = System.currentTimeMillis() - startTime
                when {
                    elapsed < duration -> {
                        paint.color = trackColor
                        paint.style = Paint.Style.STROKE
                        canvas.drawArc(arcBounds, startAngle, 360f, false, paint)

                        paint.color = whiteColor
                        // With duration 3000 ms and elapsed 1500 ms this gives 180 degrees, half
                        // the ring; min keeps the sweep at most a full circle.
                        val sweepAngle = (elapsed * 360 / duration).toFloat()
                        canvas.drawArc(arcBounds, startAngle, min(360f, sweepAngle), false, paint)
                        postInvalidateDelayed(frameDelay)
                    }
                    else -> {
                        paint.color = trackColor
                        paint.style = Paint.Style.FILL
                        // 每秒一个周期的扩散动画
                        val pulseOffset = (System.currentTimeMillis() - startTime) % 1000 / 1000f
                        // The phase counts from startTime, so 2250 ms after it the offset is 0.25
                        // and the disc reaches a quarter of the way from the inner circle toward
                        // the edge.
                        canvas.drawCircle(centerX, centerY, radius + pulseMaxRadius * pulseOffset, paint)

                        // The ring and pulse branches schedule the next frame, about 60 per second.
                        // The finished state redraws only when invalidated from outside.
                        postInvalidateDelayed(frameDelay)
                    }
                }

                paint.color = whiteColor
                paint.style = Paint.Style.FILL
                // Drawn last in both branches, so the inner circle always covers the centre of the
                // ring or pulse.
                canvas.drawCircle(centerX, centerY, radius, paint)
            }
        }
    }

    override fun onDraw(canvas: Canvas?) {
        drawProgress(canvas)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        width = measuredWidth.toFloat()
        height = measuredHeight.toFloat()

        centerX = width.div(2)
        centerY = height.div(2)

        circleBounds.set(centerX - radius, centerY - radius, centerX + radius, centerY + radius)
        // Insetting by half the stroke keeps the whole ring stroke inside the view, since a stroke
        // straddles its path.
        arcBounds.set(strokeWidth / 2, strokeWidth / 2, width - strokeWidth / 2, height - strokeWidth / 2)
        // The pulse grows from the inner radius to half the width; a 120 dp wide view gives 60 -
        // 42 = 18 dp of growth.
        pulseMaxRadius = (width / 2 - radius)
        Logger2.debug("CheckInView", "width:$width, height:$height")
    }

    init {
        init()
    }

}
