/*
 * Draws a pill-shaped on/off toggle with a round thumb and animates colors and thumb position
 * between states. The checked state and colors come from XML attributes; a click flips the state
 * through setChecked, which starts a ValueAnimator whose frames update the paints and thumbOffset
 * and redraw. onDraw reads those values, and onSizeChanged puts the thumb at the right end when a
 * checked view gets its size. onToggleChangeListener hears of each real state change.
 */
package com.liulishuo.lingochamp.ui.widget

import android.animation.ArgbEvaluator
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import com.liulishuo.lingochamp.center.R
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper

/**
 * 切换开关，有点类似于 [android.widget.Switch]
 */
class Switcher @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    /**
     * Called synchronously from setChecked, before the animation ends, and only when the state
     * actually changes.
     */
    var onToggleChangeListener: ((isChecked: Boolean) -> Unit)? = null

    private var outlineOffColor: Int = Color.parseColor("#E0E4EB")
    private var outlineOnColor: Int = Color.parseColor("#0BCDAD")
    private val outlinePaint = Paint(Paint.ANTI_ALIAS_FLAG or Paint.DITHER_FLAG)
    private val outlineRect = RectF()
    /**
     * Defaults here are raw pixels; XML values come through getDimension, also in pixels.
     */
    private var outlineWidth: Float = 6f

    private var bgOffColor: Int = Color.parseColor("#DFE3EA")
    private var bgOnColor: Int = Color.parseColor("#0BCDAD")
    private val bgPaint = Paint(Paint.ANTI_ALIAS_FLAG or Paint.DITHER_FLAG)
    private val bgRect = RectF()
    private var bgPadding: Float = 4f

    private var dotColor: Int = Color.WHITE
    private val dotPaint = Paint(Paint.ANTI_ALIAS_FLAG or Paint.DITHER_FLAG)
    private val dotRect = RectF()
    private var dotGap: Float = 6f // 小球和大球的间距

    private var toggleOnDrawable: Drawable? = null
    private var toggleOffDrawable: Drawable? = null

    /**
     * Thumb shift in pixels, from 0 (off, left) to width - height (on, right).
     */
    private var thumbOffset: Int = 0 // 小球离开背景的位置，用于做动画

    private val colorEvaluator by lazy { ColorEvaluator() }

    private var isChecked: Boolean = false

    init {
        if (attrs != null) {
            val ta = context.obtainStyledAttributes(attrs, R.styleable.Switcher)
            isChecked = ta.getBoolean(R.styleable.Switcher_switcher_toggle, false)
            outlineOffColor = ta.getColor(R.styleable.Switcher_switcher_outline_off_color, outlineOffColor)
            outlineOnColor = ta.getColor(R.styleable.Switcher_switcher_outline_on_color, outlineOnColor)
            outlineWidth = ta.getDimension(R.styleable.Switcher_switcher_outline_width, outlineWidth)
            bgOnColor = ta.getColor(R.styleable.Switcher_switcher_bg_on_color, bgOnColor)
            bgOffColor = ta.getColor(R.styleable.Switcher_switcher_bg_off_color, bgOffColor)
            bgPadding = ta.getDimension(R.styleable.Switcher_switcher_bg_padding, bgPadding)
            dotColor = ta.getColor(R.styleable.Switcher_switcher_dot_color, dotColor)
            dotGap = ta.getDimension(R.styleable.Switcher_switcher_dot_gap, dotGap)
            toggleOnDrawable = ta.getDrawable(R.styleable.Switcher_switcher_toggle_on_drawable)
            toggleOffDrawable = ta.getDrawable(R.styleable.Switcher_switcher_toggle_off_drawable)
            ta.recycle()
        }

        // Initial colors are picked straight from the state, since no animation runs at
        // construction.
        outlinePaint.color = if (isChecked) outlineOnColor else outlineOffColor
        outlinePaint.strokeWidth = outlineWidth
        outlinePaint.style = Paint.Style.STROKE

        bgPaint.color = if (isChecked) bgOnColor else bgOffColor
        bgPaint.strokeWidth = 0f
        bgPaint.style = Paint.Style.FILL

        dotPaint.color = dotColor
        dotPaint.style = Paint.Style.FILL

        setOnClickListener { view ->
            setChecked(!isChecked)
            // Reports the click to the Sensors Data analytics helper.
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
        }
        setChecked(isChecked, 0)
    }

    private fun applyOnFrame(valueAnimator: ValueAnimator) {
        val fraction = valueAnimator.animatedFraction
        bgPaint.color = colorEvaluator.evaluateColor(fraction, bgOffColor, bgOnColor)
        outlinePaint.color = colorEvaluator.evaluateColor(fraction, outlineOffColor, outlineOnColor)
        // Example: width 100, height 50 and fraction 0.5 put the thumb 25px from the left, halfway
        // along its 50px travel.
        thumbOffset = (fraction * (width - height)).toInt()
        invalidate()
    }

    private fun applyOffFrame(valueAnimator: ValueAnimator) {
        val fraction = valueAnimator.animatedFraction
        bgPaint.color = colorEvaluator.evaluateColor(fraction, bgOnColor, bgOffColor)
        outlinePaint.color = colorEvaluator.evaluateColor(fraction, outlineOnColor, outlineOffColor)
        // Mirror of applyOnFrame: the thumb starts at width - height and returns to 0 while colors
        // fade to the off values.
        thumbOffset = ((1 - fraction) * (width - height)).toInt()
        invalidate()
    }

    fun setChecked(isChecked: Boolean, duration: Long = 150L) {
        // Same state returns early, with no animation and no listener call.
        if (this.isChecked == isChecked) {
            return
        }
        val listener: ValueAnimator.AnimatorUpdateListener = if (isChecked) {
            ValueAnimator.AnimatorUpdateListener { applyOnFrame(it) }
        } else {
            ValueAnimator.AnimatorUpdateListener { applyOffFrame(it) }
        }
        // The animator always runs 0 to 1; the direction comes only from which frame function was
        // chosen.
        ValueAnimator().apply {
            this.duration = duration
            setFloatValues(0f, 1f)
            addUpdateListener(listener)
            start()
        }
        // The state flips while the animator is just starting, so onDraw picks the new toggle
        // drawable at once while the thumb and colors are still moving.
        this.isChecked = isChecked
        onToggleChangeListener?.invoke(isChecked)
    }

    fun turnOff() {
        setChecked(false)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        bgRect.set(0f, 0f, width.toFloat(), height.toFloat())
        bgRect.inset(bgPadding, bgPadding)
        outlineRect.set(bgRect)
        // Radius centerY is half the view height, at least half the rect's height, so the ends
        // draw round; the outline is stroked over the same rect after the fill.
        canvas.drawRoundRect(bgRect, bgRect.centerY(), bgRect.centerY(), bgPaint)
        canvas.drawRoundRect(bgRect, bgRect.centerY(), bgRect.centerY(), outlinePaint)

        // The thumb starts as a height-sized square at thumbOffset, then shrinks by dotGap and
        // bgPadding on every side; with height 50, dotGap 6 and bgPadding 4 its side is 30.
        dotRect.set(0f, 0f, height.toFloat(), height.toFloat())
        dotRect.offset(thumbOffset.toFloat(), 0f)
        dotRect.inset(dotGap, dotGap)
        dotRect.inset(bgPadding, bgPadding)
        canvas.drawRoundRect(dotRect, dotRect.centerY(), dotRect.centerY(), dotPaint)

        // The optional icon follows isChecked at once and is bounded by the thumb, so it moves
        // with it.
        val toggleDrawable = if (isChecked) toggleOnDrawable else toggleOffDrawable
        if (toggleDrawable != null) {
            toggleDrawable.setBounds(dotRect.left.toInt(), dotRect.top.toInt(), dotRect.right.toInt(), dotRect.bottom.toInt())
            toggleDrawable.draw(canvas)
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        bgRect.set(0f, 0f, measuredWidth.toFloat(), measuredHeight.toFloat())
        bgRect.inset(bgPadding, bgPadding)
        outlineRect.set(bgRect)
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        if (isChecked) {
            // Only the checked case needs a position, since unchecked keeps 0; this covers a
            // toggle checked from XML, whose width is still 0 during init.
            thumbOffset = w - h
        }
    }

    // 计算动画过程中的颜色
    private class ColorEvaluator : ArgbEvaluator() {
        /**
         * ArgbEvaluator interpolates each ARGB channel and returns a boxed value, hence the cast
         * to Int.
         */
        fun evaluateColor(fraction: Float, startValue: Int, endValue: Int): Int {
            return super.evaluate(fraction, startValue, endValue) as Int
        }
    }
}
