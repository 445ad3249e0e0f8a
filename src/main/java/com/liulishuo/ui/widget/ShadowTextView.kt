/*
 * Draws a transparent rounded rectangle with a paint shadow behind a gradient text view, and takes
 * its shadow parameters through TextView's own setShadowLayer. The override sends radius, offset
 * and color to shadowPaint instead of the text, sets hasShadow and invalidates. draw then paints
 * the rectangle before the text, but only while both hasShadow and shadowEnabled are true.
 * hideShadow clears the flag until the next setShadowLayer call.
 */
package com.liulishuo.ui.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.ViewGroup
import com.liulishuo.ui.R
import com.liulishuo.ui.utils.DrawUtils

class ShadowTextView(context: Context, attrs: AttributeSet?) : GradientTextView(context, attrs) {
    private var hasShadow = false
    private val shadowPaint: Paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val shadowRect: RectF = RectF()
    private var shadowEnabled: Boolean = true
    private var cornerRadius: Float = 0f

    init {
        // Defaults come from TextView's current shadow values, so the text shadow attributes fill
        // any missing shadow_ attribute; the final call goes to the override below.
        attrs?.let {
            val typedArray =
                context.obtainStyledAttributes(it, R.styleable.ShadowTextView)
            val shadowRadius =
                typedArray.getDimension(
                    R.styleable.ShadowTextView_shadow_radius,
                    getShadowRadius()
                )
            val shadowX =
                typedArray.getDimension(R.styleable.ShadowTextView_shadow_x, shadowDx)
            val shadowY =
                typedArray.getDimension(R.styleable.ShadowTextView_shadow_y, shadowDy)
            val shadowColor =
                typedArray.getColor(R.styleable.ShadowTextView_shadow_color, getShadowColor())
            cornerRadius =
                typedArray.getDimension(R.styleable.ShadowTextView_shadow_corners, cornerRadius)
            shadowEnabled = typedArray.getBoolean(R.styleable.ShadowTextView_shadow_enable, true)
            typedArray.recycle()
            setShadowLayer(shadowRadius, shadowX, shadowY, shadowColor)
        }
        shadowPaint.color = Color.TRANSPARENT
    }

    /**
     * Opaque colors get alpha 0x80 through DrawUtils.withAlpha, because with a transparent paint
     * an opaque shadow color would take the paint's zero alpha.
     */
    private fun adjustShadowColor(shadowColor: Int): Int {
        return if (shadowColor shr 24 and 0xFF == 0xFF) {
            DrawUtils.withAlpha(shadowColor, 0x80)
        } else shadowColor
    }

    fun hideShadow() {
        hasShadow = false
        invalidate()
    }

    /**
     * The rectangle covers the whole view and is drawn before super.draw, so the view's background
     * and text appear above the shadow.
     */
    override fun draw(canvas: Canvas) {
        if (shadowEnabled && hasShadow) {
            shadowRect.set(0f, 0f, this.width.toFloat(), this.height.toFloat())
            canvas.drawRoundRect(shadowRect, cornerRadius, cornerRadius, shadowPaint)
        }
        super.draw(canvas)
    }

    /**
     * Turns off clipping in the direct parent so the shadow can extend past this view's bounds.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        (parent as? ViewGroup)?.let {
            it.clipChildren = false
            it.clipToPadding = false
        }
    }

    fun setShadowCorner(cornerRadius: Float) {
        this.cornerRadius = cornerRadius
        invalidate()
    }

    fun setShadowEnable(enable: Boolean) {
        this.shadowEnabled = enable
        invalidate()
    }

    /**
     * super is not called, so the text gets no shadow of its own, and getShadowRadius and the
     * other TextView shadow getters keep their previous values.
     */
    override fun setShadowLayer(radius: Float, dx: Float, dy: Float, color: Int) {
        shadowPaint.setShadowLayer(radius, dx, dy, adjustShadowColor(color))
        hasShadow = true
        invalidate()
    }
}
