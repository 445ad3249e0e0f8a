/*
 * Draws a rounded-rectangle shadow the size of the view behind a FrameLayout's children. The
 * shadow comes from a shadow layer on a paint whose own color is transparent, so only the shadow
 * shows. draw paints it before super.draw so the children appear on top. Attributes set the
 * initial layer and setShadow replaces it. onAttachedToWindow turns off the parent's clipping so a
 * shadow reaching past the view's bounds is not cut.
 */
package com.liulishuo.ui.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.FrameLayout
import com.liulishuo.ui.R
import com.liulishuo.ui.utils.DrawUtils

class ShadowLayout(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {
    private val shadowPaint: Paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val shadowRect: RectF = RectF()
    private var shadowEnabled: Boolean = true
    private var shadowRadius: Float = 0f
    private var shadowX: Float = 0f
    private var shadowY: Float = 0f
    private var shadowColor: Int = 0
    private var cornerRadius: Float = 0f

    init {
        // Without attributes no shadow layer is set, so nothing visible is drawn until setShadow
        // is called.
        attrs?.let {
            val typedArray = context.obtainStyledAttributes(it, R.styleable.ShadowLayout)
            shadowRadius = typedArray.getDimension(R.styleable.ShadowLayout_shadow_radius, shadowRadius)
            shadowX = typedArray.getDimension(R.styleable.ShadowLayout_shadow_x, shadowX)
            shadowY = typedArray.getDimension(R.styleable.ShadowLayout_shadow_y, shadowY)
            shadowColor = typedArray.getColor(R.styleable.ShadowLayout_shadow_color, shadowColor)
            cornerRadius = typedArray.getDimension(R.styleable.ShadowLayout_shadow_corners, cornerRadius)
            shadowEnabled = typedArray.getBoolean(R.styleable.ShadowLayout_shadow_enable, true)
            typedArray.recycle()
            shadowPaint.setShadowLayer(
                shadowRadius,
                shadowX,
                shadowY,
                adjustShadowColor(shadowColor)
            )
        }
        shadowPaint.color = Color.TRANSPARENT
        // Layouts skip their own drawing by default; this makes the framework run the draw
        // override.
        setWillNotDraw(false)
    }

    /**
     * For an opaque shadow color the shadow takes the paint's alpha, which is zero here, so such
     * colors go through DrawUtils.withAlpha with 0x80. A color with lower alpha, such as
     * 0x40000000, is kept as it is.
     */
    private fun adjustShadowColor(shadowColor: Int): Int {
        return if (shadowColor shr 24 and 0xFF == 0xFF) {
            DrawUtils.withAlpha(shadowColor, 0x80)
        } else shadowColor
    }

    /**
     * Each argument defaults to the stored field, but only cornerRadius is written back; the other
     * values go only into the paint, so a later call's defaults still come from the attributes.
     */
    fun setShadow(
        cornerRadius: Float = this.cornerRadius,
        shadowRadius: Float = this.shadowRadius,
        shadowX: Float = this.shadowX,
        shadowY: Float = this.shadowY,
        shadowColor: Int = this.shadowColor
    ) {
        this.cornerRadius = cornerRadius
        shadowPaint.setShadowLayer(shadowRadius, shadowX, shadowY, adjustShadowColor(shadowColor))
        invalidate()
    }

    override fun draw(canvas: Canvas) {
        if (shadowEnabled) {
            shadowRect.set(0f, 0f, this.width.toFloat(), this.height.toFloat())
            canvas.drawRoundRect(shadowRect, cornerRadius, cornerRadius, shadowPaint)
        }
        super.draw(canvas)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        (parent as? ViewGroup)?.let {
            // Applies only to the direct parent; an outer ancestor can still clip the shadow.
            it.clipChildren = false
            it.clipToPadding = false
        }
    }

    fun setShadowEnable(enable: Boolean) {
        if (shadowEnabled != enable) {
            shadowEnabled = enable
            invalidate()
        }
    }
}
