/*
 * Draws a semicircular gauge: a faint jade track over the upper half of a circle, with a solid
 * jade arc on top whose length is progress times 180 degrees. Both paints stroke 4 dp wide with
 * round caps and are set up once at construction.
 */
package com.liulishuo.lingochamp.learn.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import app.util3.dpToPxF
import com.liulishuo.lingochamp.learn.R
import com.liulishuo.ui.utils.DrawUtils

class CheckInNewView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    private val strokePaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val fillPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private var radius = 102.dpToPxF()
    private var centerX = 0
    private var progress = 0f

    private fun init() {
        strokePaint.color = strokeColor
        strokePaint.style = Paint.Style.STROKE
        strokePaint.strokeWidth = 4.dpToPxF()
        strokePaint.strokeCap = Paint.Cap.ROUND

        fillPaint.color = fillColor
        fillPaint.style = Paint.Style.STROKE
        fillPaint.strokeWidth = 4.dpToPxF()
        fillPaint.strokeCap = Paint.Cap.ROUND
    }

    companion object {
        private val strokeColor = DrawUtils.getColor(R.color.lc_20_jade)
        private val fillColor = DrawUtils.getColor(R.color.fill_jade)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        centerX = width.div(2)

        val cy = height.div(2)

        // The oval is 2 * radius on each side, centred horizontally and starting 10 px below the
        // top; with radius 102 dp the track spans 204 dp across.
        val oval = RectF().apply {
            left = centerX - radius
            top = 10f
            right = centerX - radius + radius.times(2)
            bottom = radius.times(2) + 10f
        }

        // Angles start at -180, the left end, and sweep clockwise, so 180 degrees ends at the
        // right and traces the top half; progress 0.5 would give 90 degrees, stopping at the top.
        canvas.drawArc(oval, -180f, 180f, false, strokePaint)
        canvas.drawArc(oval, -180f, progress.times(180f), false, fillPaint)
    }

    init {
        init()
    }

}
