/*
 * Draws a spinner of mPetalCount rounded strokes spaced evenly around the centre, giving each
 * stroke an alpha that depends on its index and on phase. A ValueAnimator is created each time the
 * view is attached; it counts phase down from the petal count to 1 once per second and invalidates
 * on every step, so the bright stroke appears to walk round the circle. Attributes are read once
 * in init, and the shared paint is rebuilt when the colour changes. An optional shadowed oval
 * background enlarges the default size and pushes each stroke inward by CIRCLE_PADDING.
 */
package com.liulishuo.ui.dialog.progress

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.drawable.ShapeDrawable
import android.graphics.drawable.shapes.OvalShape
import android.util.AttributeSet
import android.view.View
import android.view.animation.Animation
import android.view.animation.LinearInterpolator
import androidx.core.view.ViewCompat
import com.liulishuo.ui.R
import app.util3.ViewHelper

class IOSLoadingView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : View(context, attrs, defStyleAttr) {

    private var centerX: Float = 0f
    private var centerY: Float = 0f
    /**
     * Set by the animator to values from mPetalCount down to 1; it stays 1 until the first update.
     */
    private var phase: Int = 1
    private var paint: Paint? = null
    private lateinit var mAnimator: ValueAnimator
    private var animationListener: Animation.AnimationListener? = null

    /**
     * The color of the petals
     */
    var mPetalColor: Int = Color.WHITE
        set(value) {
            // The setter refreshes the shared paint so the next onDraw uses the new colour.
            field = value
            initPaint()
        }
    /**
     * The length of the petals
     */
    var mPetalLength: Float = DEFAULT_PETAL_LENGTH
    /**
     * The width of the petals
     */
    var mPetalWidth: Float = DEFAULT_PETAL_WIDTH
    /**
     * The amount of petals
     */
    var mPetalCount: Int = 8
    /**
     * Whether the petals are drawn on a shadowed oval background
     */
    var mWithCircleBg: Boolean = false

    init {
        if (attrs != null) {
            // Setting mPetalColor inside applyAttributes already creates the paint, but it does so
            // before the width attribute has been read.
            applyAttributes(getContext(), attrs)
        }
        setOvalWithShadow(mWithCircleBg)
        // Runs again so the stroke width read from the attributes, or the default when attrs is
        // null, reaches the paint.
        initPaint()
    }

    private fun applyAttributes(context: Context, attrs: AttributeSet) {
        context.obtainStyledAttributes(attrs, R.styleable.IOSLoadingView).apply {
            mPetalColor = getColor(R.styleable.IOSLoadingView_petal_color, Color.WHITE)
            mPetalLength = getDimension(R.styleable.IOSLoadingView_petal_length, DEFAULT_PETAL_LENGTH)
            mPetalWidth = getDimension(R.styleable.IOSLoadingView_petal_width, DEFAULT_PETAL_WIDTH)
            mPetalCount = getInteger(R.styleable.IOSLoadingView_petal_count, 8)
        }.recycle()
    }

    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)
        canvas?.let {
            // Each pass ends with a rotate of 360/n degrees, so after n passes the canvas is back
            // where it started and no save or restore is needed.
            for (i in 0 until mPetalCount) {
                paint?.let {
                    // For n=8 and phase=8, i=0 gives (0+1+8)%8=1, so alpha is 255/8=31 in integer
                    // maths. i=6 gives 7, so 223, and i=7 gives 0. The peak is therefore
                    // (n-1)*255/n and never 255.
                    it.alpha = ((i + 1 + phase) % mPetalCount) * 255 / mPetalCount
                }
                // The stroke runs downward from near the top edge. It starts half a stroke width
                // plus 1px below the edge so the round cap is not clipped, and CIRCLE_PADDING more
                // when the oval is shown.
                it.drawLine(centerX,
                        (mPetalWidth / 2 + 1) + if (mWithCircleBg) CIRCLE_PADDING else 0F,
                        centerX,
                        mPetalLength + (mPetalWidth / 2 + 1) + if (mWithCircleBg) CIRCLE_PADDING else 0F,
                        paint!!)
                it.rotate(360F / mPetalCount, centerX, centerY)
            }
        }
    }

    fun setAnimationListener(listener: Animation.AnimationListener?) {
        animationListener = listener
    }

    /**
     * These hooks fire for view Animations, not for the ValueAnimator, and pass the view's current
     * animation to the listener.
     */
    override fun onAnimationStart() {
        super.onAnimationStart()
        animationListener?.onAnimationStart(animation)
    }

    override fun onAnimationEnd() {
        super.onAnimationEnd()
        animationListener?.onAnimationEnd(animation)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // A new animator is built on every attach. mAnimator is lateinit, so onDetachedFromWindow
        // relies on an earlier attach having set it.
        mAnimator = ValueAnimator.ofInt(mPetalCount, 1).apply {
            duration = 1000
            interpolator = LinearInterpolator()
            repeatCount = ValueAnimator.INFINITE
            repeatMode = ValueAnimator.RESTART
            addUpdateListener { animator -> updatePhase(animator) }
            start()
        }
    }

    override fun onDetachedFromWindow() {
        mAnimator.cancel()
        super.onDetachedFromWindow()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        setMeasuredDimension(measureSize(widthMeasureSpec), measureSize(heightMeasureSpec))
    }

    private fun measureSize(measureSpec: Int): Int {
        val specMode = MeasureSpec.getMode(measureSpec)
        val measureSize = MeasureSpec.getSize(measureSpec)
        if (specMode == MeasureSpec.EXACTLY) {
            return measureSize
        }
        // Used for AT_MOST and UNSPECIFIED. With AT_MOST the result is clamped, so a default of 30
        // against a limit of 20 yields 20.
        val defaultSize = if (mWithCircleBg) {
            (DEFAULT_SIZE.toInt() + 2 * CIRCLE_PADDING.toInt())
        } else {
            DEFAULT_SIZE.toInt()
        }
        return if (specMode == MeasureSpec.AT_MOST) {
            Math.min(defaultSize, measureSize)
        } else defaultSize
    }


    override fun onSizeChanged(width: Int, height: Int, oldWidth: Int, oldHeight: Int) {
        super.onSizeChanged(width, height, oldWidth, oldHeight)
        // The centre comes from the measured size. It is the pivot for the per-petal rotation.
        centerX = measuredWidth / 2f
        centerY = measuredHeight / 2f
    }

    fun setOvalWithShadow(withCircleBg: Boolean) {
        this.mWithCircleBg = withCircleBg
        if (withCircleBg) {
            val circleDrawable = ShapeDrawable(OvalShape())
            // Elevation is 4dp, converted to pixels with the display density.
            ViewCompat.setElevation(this, 4 * resources.displayMetrics.density)
            circleDrawable.paint.color = -0x50506
            // The background is installed only when the flag is true; passing false leaves any
            // existing background in place.
            background = circleDrawable
        }
    }

    private fun initPaint() {
        if (paint == null) {
            paint = Paint()
        }
        paint?.apply {
            isAntiAlias = true
            strokeCap = Paint.Cap.ROUND
            style = Paint.Style.STROKE
            color = mPetalColor
            strokeWidth = mPetalWidth
        }
    }

    private fun updatePhase(animator: ValueAnimator) {
        phase = animator.animatedValue as Int
        invalidate()
    }

    companion object {
        /**
         * These sizes are computed once, when the companion is first initialised.
         */
        private val DEFAULT_SIZE = ViewHelper.instance.dpToPxWithOffset(22f)
        private val CIRCLE_PADDING = ViewHelper.instance.dpToPxWithOffset(4f)
        private val DEFAULT_PETAL_LENGTH = ViewHelper.instance.dpToPxWithOffset(3.83f)
        private val DEFAULT_PETAL_WIDTH = ViewHelper.instance.dpToPxWithOffset(2.77f)
    }
}
