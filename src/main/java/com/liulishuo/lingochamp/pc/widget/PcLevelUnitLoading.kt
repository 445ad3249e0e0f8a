/*
 * Draws a background image scaled to the view's width and centres five numbered StarPointView
 * children on fixed points of it. onMeasure sets the height from the image's aspect ratio, derives
 * scale and sizes the children. onSizeChanged turns the reference coordinates into pixel centres
 * in pointCoords, which both onLayout and dispatchDraw read. Each child paints a translucent ring
 * and a white disc with its number cut through, plus a widening ripple while its animator runs.
 */
package com.liulishuo.lingochamp.pc.widget

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.RectF
import android.graphics.drawable.BitmapDrawable
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import app.util3.ViewHelper
import app.util3.dpToPxF
import viewext.dpToPxInt
import com.liulishuo.brick.util.FontUtils
import com.liulishuo.lingochamp.center.R

class PcLevelUnitLoading @JvmOverloads constructor(context: Context,
    attributeSet: AttributeSet? = null,
    defStyleAttr: Int = 0) : ViewGroup(context, attributeSet, defStyleAttr) {

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    /**
     * Child i is centred on the pair pointCoords[2i], pointCoords[2i + 1].
     */
    private var starViews = mutableListOf<StarPointView>()
    private val starDrawable: BitmapDrawable

    private var scale = 1.0f
    private val pointCoords = IntArray(10)
    private val clearXfermode = PorterDuffXfermode(PorterDuff.Mode.DST_OUT)

    // Star centres (x, y pairs) given in a 352-wide reference frame of the background image
    @Suppress("DEPRECATION")
    private fun computePointPositions() {
        // The ratio maps reference units to image pixels, and scale maps image pixels to view
        // pixels. With an image 704 wide and a view 352 wide, the ratio is 2 and scale is 0.5, so
        // (80, 302) lands at (80, 302).
        val heightBitOffset = starDrawable.intrinsicWidth / 352.0f
        // In label order the points run bottom-left, left, top, right, bottom-right.
        pointCoords[0] = (80 * heightBitOffset * scale).toInt()
        pointCoords[1] = (302 * heightBitOffset * scale).toInt()
        pointCoords[2] = (24 * heightBitOffset * scale).toInt()
        pointCoords[3] = (120 * heightBitOffset * scale).toInt()
        pointCoords[4] = (176 * heightBitOffset * scale).toInt()
        pointCoords[5] = (24 * heightBitOffset * scale).toInt()
        pointCoords[6] = (328 * heightBitOffset * scale).toInt()
        pointCoords[7] = (120 * heightBitOffset * scale).toInt()
        pointCoords[8] = (272 * heightBitOffset * scale).toInt()
        pointCoords[9] = (302 * heightBitOffset * scale).toInt()
    }

    init {
        setWillNotDraw(false)
        @Suppress("DEPRECATION")
        starDrawable = resources.getDrawable(R.drawable.bg_leveltest_star) as BitmapDrawable

        // Children are labelled 1 to 5 and added in order, so the list index matches the
        // coordinate pair index.
        repeat(5) {
            val index = it + 1
            val starPointView = StarPointView(context).apply {
                setText(index.toString())
                addView(this)
            }
            starViews.add(starPointView)
        }

        paint.color = Color.WHITE
        paint.strokeCap = Paint.Cap.ROUND
    }

    override fun dispatchDraw(canvas: Canvas) {
        // The background is painted first so the children drawn by super.dispatchDraw appear on
        // top of it.
        starDrawable.draw(canvas)

        val saveCount = canvas.saveLayer(0f, 0f, measuredWidth.toFloat(), measuredHeight.toFloat(),
            null, Canvas.ALL_SAVE_FLAG
        )
        val radius = (paint.strokeWidth)
        paint.xfermode = clearXfermode
        for (i in 0..4) {
            canvas.drawCircle(pointCoords[i * 2].toFloat(), pointCoords[i * 2 + 1].toFloat(),
                radius, paint)
        }
        canvas.restoreToCount(saveCount)

        super.dispatchDraw(canvas)
    }

    /**
     * Runs after onSizeChanged when the size changes, so pointCoords already matches the current
     * scale. Integer halving makes an odd-sized child one pixel smaller, for example 49 becomes
     * 48.
     */
    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        for (i in 0 until starViews.size) {
            val starView = starViews[i]
            val x = pointCoords[i * 2]
            val y = pointCoords[i * 2 + 1]
            starView.layout(x - starView.measuredWidth / 2,
                y - starView.measuredHeight / 2,
                x + starView.measuredWidth / 2,
                y + starView.measuredHeight / 2)
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Only the width spec is used. The height follows the image ratio: width 1080 with a
        // 704x640 image gives 1080*640/704 = 981 after integer division.
        val width = MeasureSpec.getSize(widthMeasureSpec)
        setMeasuredDimension(width, width * starDrawable.intrinsicHeight / starDrawable.intrinsicWidth)

        scale = measuredWidth * 1.0f / starDrawable.intrinsicWidth
        starDrawable.setBounds(0, 0, measuredWidth, measuredHeight)

        // The 12sp text and 48dp circle are sized for scale 1 and grow or shrink with the view;
        // each child is measured as an exact square.
        val textSize = ViewHelper.spToPx(context, 12 * scale)
        val size = ViewHelper.dpToPxInt(context, 48 * scale)
        starViews.forEach {
            it.setTextSize(textSize)
            val spec = MeasureSpec.makeMeasureSpec(size, MeasureSpec.EXACTLY)
            it.measure(spec, spec)
        }
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // Point positions depend on scale, which changes with the measured width.
        computePointPositions()
    }

    /**
     * One numbered marker. All geometry comes from bounds, which always equals the measured size
     * outside onDraw.
     */
    private class StarPointView(context: Context) : View(context) {
        private var rippleRadius = 0f
        private val textPaint = Paint(Paint.ANTI_ALIAS_FLAG)
        private val bounds = RectF()

        private val clearXfermode = PorterDuffXfermode(PorterDuff.Mode.DST_OUT)
        private var text: String? = null

        /**
         * Translucent white used for the outer ring.
         */
        private var ringColor = Color.parseColor("#30ffffff")
        private val ripplePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            color = Color.WHITE
            style = Paint.Style.FILL
        }

        init {
            textPaint.apply {
                style = Paint.Style.FILL
                typeface = FontUtils.getTypeface(context.resources.getString(R.string.font_gilroy_bold), context)
                textAlign = Paint.Align.CENTER
            }
        }

        fun setText(text: String) {
            this.text = text
            invalidate()
        }

        fun setTextSize(size: Int) {
            textPaint.textSize = size.toFloat()
            invalidate()
        }

        override fun onDraw(canvas: Canvas) {
            super.onDraw(canvas)

            // Reading value creates the animator on first use; the ripple is drawn before the
            // layer, so the cut-out text does not erase it.
            if (rippleAnimator.value.isRunning) {
                canvas.drawCircle(bounds.centerX(), bounds.centerY(), rippleRadius, ripplePaint)
            }

            // The offscreen layer confines the DST_OUT text to the ring and disc, leaving the
            // ripple and the parent's drawing intact.
            val saveLayer = canvas.saveLayer(bounds, null, Canvas.ALL_SAVE_FLAG)
            textPaint.xfermode = null
            textPaint.style = Paint.Style.STROKE
            textPaint.strokeWidth = dpToPxF(5)
            textPaint.color = ringColor
            // The 5dp stroke is centred on a radius 4dp inside the edge, so the ring's outer edge
            // stays 1.5dp inside the view.
            canvas.drawCircle(bounds.centerX(), bounds.centerY(),
                bounds.height() / 2f - dpToPxF(4), textPaint)

            textPaint.style = Paint.Style.FILL
            textPaint.color = Color.WHITE
            // A 17% inset on each side leaves a disc about 66% of the width: a 48px view gives
            // inset 8 and a 32px disc.
            val inset = (bounds.width() * 0.17f).toInt()
            bounds.inset(inset.toFloat(), inset.toFloat())
            canvas.drawOval(bounds, textPaint)
            // bounds is shared state, so it is restored to full size for the text centring below
            // and for the next draw.
            bounds.inset(-inset.toFloat(), -inset.toFloat())

            if (TextUtils.isEmpty(text)) {
                return
            }

            // The text is punched out of the filled circle
            textPaint.xfermode = clearXfermode
            val metrics = textPaint.fontMetrics
            // Centres the text box vertically: with top -40, bottom 10 and height 48, the baseline
            // is 24 + 25 - 10 = 39.
            val y = bounds.height() / 2f + (metrics.bottom - metrics.top) / 2 - metrics.bottom
            canvas.drawText(text!!, bounds.width() / 2f, y, textPaint)
            canvas.restoreToCount(saveLayer)
        }

        override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)
            bounds.set(0f, 0f, measuredWidth.toFloat(), measuredHeight.toFloat())
        }

        /**
         * Over 600 ms the ripple grows from 20dp to 50dp while its alpha drops from 51 (20% of
         * 255) to 0.
         */
        private val rippleAnimator = lazy {
            ValueAnimator.ofFloat(0f, 1f).apply {
                duration = 600L

                addUpdateListener {
                    val value = it.animatedValue as Float
                    rippleRadius = 20.dpToPxInt() + 30.dpToPxInt() * value
                    ripplePaint.alpha = ((1 - value) * .2f * 255).toInt()
                    invalidate()
                }
            }
        }
    }
}
