/*
 * Draws a rounded speech-bubble background with a shadow and a triangular arrow behind its child
 * views, and pads the children away from the arrow and from an inset margin around the bubble.
 * Setup reads color and size attributes, captures the XML padding as a base, then updatePadding
 * adds edgeInset on every side and arrowDepth on the arrow side. On each draw, updatePath reuses
 * the cached outline unless the size changed or the orientation setter or setAnchorX has reset
 * lastWidth to -1. The arrow sits at the bubble's horizontal center unless an anchor x is set.
 */
package com.liulishuo.lingochamp.ui.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import app.ui.DensityUtils
import com.liulishuo.lingochamp.center.R

/**
 * 气泡布局
 *
 * 特性：
 *
 * 1. 自定义 padding
 * 2. 可设置背景色，箭头方向 以及 箭头指向
 * 3. 箭头指向某个view
 */
class PopMessageLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : FrameLayout(context, attrs, defStyleAttr) {

    // 圆角
    private var radius: Int = 0
    // 箭头宽度
    private var arrowWidth: Int = 0
    // 箭头深度
    private var arrowDepth: Int = 0

    // limit edge of content
    private var edgeInset: Int = 0

    // last size the path was built for
    private var lastWidth: Int = 0
    private var lastHeight: Int = 0

    /**
     * Padding actually applied to the view, in left, top, right, bottom order; updatePadding
     * rebuilds it from basePadding.
     */
    private val contentPadding = IntArray(4)

    /**
     * XML padding, captured once before updatePadding overwrites the view's padding; later padding
     * is always computed from it, so repeated updates don't keep adding edgeInset.
     */
    private val basePadding = IntArray(4)

    // bubble outline path
    private val path = Path()

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)

    /**
     * Arrow x in this view's own coordinates; any negative value centers the arrow on the bubble.
     */
    private var anchorX: Int = -1

    // 1: arrow on top, otherwise arrow at bottom
    var orientation = 0
        set(phase) {
            field = phase
            // -1 can't match a real width, so the next draw rebuilds the path even at the same
            // size; updatePadding then moves the extra arrowDepth padding to the new arrow side.
            lastWidth = -1
            updatePadding()
        }

    init {
        // Must be set before initAttributes, because updatePadding and the geometry getters read
        // it.
        edgeInset = DensityUtils.dpToPx(context, 15f)

        initAttributes(context, attrs)
    }

    private fun updatePadding() {
        // Example: with no XML padding, edgeInset 15 and arrowDepth 14, orientation 1 gives left
        // 15, top 29, right 15, bottom 15.
        contentPadding[0] = basePadding[0] + edgeInset
        contentPadding[1] = customPaddingTop
        contentPadding[2] = basePadding[2] + edgeInset
        contentPadding[3] = customPaddingBottom
        setPadding(contentPadding[0], contentPadding[1], contentPadding[2], contentPadding[3])

        // Minimum width covers both horizontal paddings, the arrow base and one more edgeInset on
        // each side.
        minimumWidth = contentPadding[0] + contentPadding[2] + arrowWidth + edgeInset * 2
    }

    private fun initAttributes(context: Context, attrs: AttributeSet?) {
        // Software layer so the paint's shadow layer is rendered for the path, since hardware
        // acceleration on many API levels ignores setShadowLayer on shapes.
        setLayerType(View.LAYER_TYPE_SOFTWARE, null)

        basePadding[0] = paddingLeft
        basePadding[1] = paddingTop
        basePadding[2] = paddingRight
        basePadding[3] = paddingBottom

        if (attrs != null) {
            val ta = context.obtainStyledAttributes(attrs, R.styleable.PopMessageLayout)
            paint.color = ta.getColor(R.styleable.PopMessageLayout_pml_bg_color, Color.WHITE)
            radius = ta.getDimensionPixelSize(R.styleable.PopMessageLayout_pml_radius, DensityUtils.dpToPx(context, 10f))
            arrowWidth = ta.getDimensionPixelSize(R.styleable.PopMessageLayout_pml_arrow_width, DensityUtils.dpToPx(context, 28f))
            arrowDepth = ta.getDimensionPixelSize(R.styleable.PopMessageLayout_pml_arrow_depth, DensityUtils.dpToPx(context, 14f))
            // Assigned after arrowDepth and arrowWidth, so the setter's updatePadding sees the
            // final arrow size; without the attribute the current value 0 is kept, which puts the
            // arrow at the bottom.
            this.orientation = ta.getInt(R.styleable.PopMessageLayout_pml_orientation, orientation)
            ta.recycle()
        } else {
            paint.color = Color.WHITE
            radius = DensityUtils.dpToPx(context, 10f)
            arrowWidth = DensityUtils.dpToPx(context, 28f)
            arrowDepth = DensityUtils.dpToPx(context, 14f)
        }

        updatePadding()

        path.fillType = Path.FillType.EVEN_ODD
        // Translucent black shadow drawn 10px below the outline with a 40px blur.
        paint.setShadowLayer(40f, 0f, 10f, 0x26000000)
        paint.style = Paint.Style.FILL
    }

    private fun updatePath(width: Int, height: Int) {
        // The path is rebuilt only when the size, anchor or orientation changes. Otherwise the
        // cached path is drawn again.
        if (width == lastWidth && height == lastHeight) {
            return
        }
        lastWidth = width
        lastHeight = height
        path.reset()

        val roundRect = RectF(edgeInset.toFloat(), getRoundRectTop(), (width - edgeInset).toFloat(), getRoundRectBottom())
        path.addRoundRect(roundRect, radius.toFloat(), radius.toFloat(), Path.Direction.CCW)

        // draw an arrow like t-square triangle
        val hypotenuse = DensityUtils.dpToPx(context, 4f).toDouble()
        // The tip is rounded by a circle of radius hypotenuse; leg is its 45-degree offset,
        // hypotenuse / sqrt(2). For hypotenuse 8, leg is about 5.66 and tipYOffset about 2.34, the
        // gap between the circle's outer edge and the chord where the straight sides begin.
        val leg = Math.sqrt(Math.pow(hypotenuse, 2.0) / 2).toFloat()
        val tipYOffset = (hypotenuse - leg).toFloat()
        val arrowCenterX = if (this.anchorX < 0) roundRect.centerX() else this.anchorX.toFloat()
        val arcRect = RectF(
            arrowCenterX - hypotenuse.toFloat(),
            getArcTop(hypotenuse),
            arrowCenterX + hypotenuse.toFloat(),
            getArcBottom(hypotenuse))
        // A 90-degree arc centered on the top (from 225) or bottom (from 45) of that circle; its
        // end points are arrowCenterX ± leg at getArrowTipY, where the triangle starts.
        path.addArc(arcRect, startAngle, 90f)
        path.moveTo(arrowCenterX - leg, getArrowTipY(tipYOffset))
        path.lineTo(arrowCenterX + leg, getArrowTipY(tipYOffset))
        // The triangle's base lies on the bubble edge facing the arrow and spans arrowWidth;
        // arrowWidth / 2 is integer division.
        path.lineTo(arrowCenterX + arrowWidth / 2, getArrowBaseY(roundRect))
        path.lineTo(arrowCenterX - arrowWidth / 2, getArrowBaseY(roundRect))
        path.lineTo(arrowCenterX - leg, getArrowTipY(tipYOffset))
    }

    private val startAngle: Float
        get() = if (orientation == 1) 225f else 45f

    private fun getArcTop(hypotenuse: Double): Float {
        return if (orientation == 1) {
            edgeInset.toFloat()
        } else {
            (height - edgeInset - hypotenuse * 2).toFloat()
        }
    }

    private fun getArcBottom(hypotenuse: Double): Float {
        return if (orientation == 1) {
            (edgeInset + hypotenuse * 2).toFloat()
        } else {
            (height - edgeInset).toFloat()
        }
    }

    private fun getArrowTipY(tipYOffset: Float): Float {
        return if (orientation == 1) {
            (edgeInset + tipYOffset).toFloat()
        } else {
            (height - edgeInset - tipYOffset).toFloat()
        }
    }

    private fun getArrowBaseY(roundRect: RectF): Float {
        return if (orientation == 1) {
            roundRect.top
        } else {
            roundRect.bottom
        }
    }

    private val customPaddingTop: Int
        get() = if (orientation == 1) {
            basePadding[1] + edgeInset + arrowDepth
        } else {
            basePadding[1] + edgeInset
        }

    private val customPaddingBottom: Int
        get() = if (orientation == 1) {
            basePadding[3] + edgeInset
        } else {
            basePadding[3] + arrowDepth + edgeInset
        }

    /**
     * The round rect gives up arrowDepth on the arrow side, leaving that band for the triangle.
     */
    private fun getRoundRectTop(): Float {
        return if (orientation == 1) {
            (edgeInset + arrowDepth).toFloat()
        } else {
            edgeInset.toFloat()
        }
    }

    private fun getRoundRectBottom(): Float {
        return if (orientation == 1) {
            (height - edgeInset).toFloat()
        } else {
            (height - arrowDepth - edgeInset).toFloat()
        }
    }

    override fun dispatchDraw(canvas: Canvas) {
        // The bubble is drawn before super.dispatchDraw so the children paint on top of it.
        updatePath(width, height)
        canvas.drawPath(path, paint)
        super.dispatchDraw(canvas)
    }

    /**
     * set the left offset of anchor view
     * @param anchorX left offset of anchor，start at 0 point of layout
     */
    fun setAnchorX(anchorX: Int) {
        this.anchorX = anchorX
        // Forces the next draw to rebuild the path; the new x appears only when the view is next
        // drawn.
        lastWidth = -1
    }

    fun getMinSupportAnchorOffsetX(): Int {
        // Smallest anchor x whose arrow base still clears the left rounded corner: with edgeInset
        // 15, radius 10 and arrowWidth 28 it is 39.
        return edgeInset + radius + arrowWidth / 2
    }
}
