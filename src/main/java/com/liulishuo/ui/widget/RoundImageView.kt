/*
 * Extends a rounded image view with a foreground drawable painted over the image and with custom
 * XML attributes for corner radii, circle shape, border width and border colour. The init block
 * reads those attributes, using -1 or 0 to mean unset. It then applies the uniform radius, each
 * corner's own radius, the border and the oval flag through the parent class. Last, it sets the
 * current background again after turning on background mutation. onDraw lets the parent draw first
 * and then paints the foreground across the whole view.
 */
package com.liulishuo.ui.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import com.liulishuo.ui.R
import com.makeramen.roundedimageview.RoundedImageView

open class RoundImageView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null,
    defStyle: Int = 0
) : RoundedImageView(context, attrs, defStyle) {

    /**
     * Drawn after the image in onDraw; assigning it does not invalidate the view by itself.
     */
    var foregroundDrawable: Drawable? = null

    private fun drawForeground(canvas: Canvas) {
        foregroundDrawable?.let {
            // Bounds are reset on every draw so the drawable always covers the current view size.
            it.setBounds(0, 0, this.width, this.height)
            it.draw(canvas)
        }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        drawForeground(canvas)
    }

    /**
     * These initialisers run before the init block below, which overwrites them when attrs are
     * given; the 6f default survives only when attrs is null, since a missing rv_radius reads as
     * -1.
     */
    private var cornerRadius = 6f
    private var radiusTopLeft = -1f
    private var radiusTopRight = -1f
    private var radiusBottomLeft = -1f
    private var radiusBottomRight = -1f
    private var oval = false
    private var borderWidth = 0f
    private var borderColor = 0

    init {
        if (attrs != null) {
            val typedArray = context.obtainStyledAttributes(attrs, R.styleable.RoundImage)

            cornerRadius = typedArray.getDimension(R.styleable.RoundImage_rv_radius, -1f)
            oval = typedArray.getBoolean(R.styleable.RoundImage_rv_circle, false)

            borderWidth =
                typedArray.getDimension(R.styleable.RoundImage_rv_border_width, -1f)
            borderColor =
                typedArray.getColor(R.styleable.RoundImage_rv_border_color, 0)

            radiusTopLeft =
                typedArray.getDimension(R.styleable.RoundImage_rv_radius_top_left, -1f)
            radiusTopRight =
                typedArray.getDimension(R.styleable.RoundImage_rv_radius_top_right, -1f)
            radiusBottomLeft =
                typedArray.getDimension(R.styleable.RoundImage_rv_radius_bottom_left, -1f)
            radiusBottomRight = typedArray.getDimension(
                R.styleable.RoundImage_rv_radius_bottom_right,
                -1f
            )

            foregroundDrawable = typedArray.getDrawable(R.styleable.RoundImage_rv_foreground)

            typedArray.recycle()
        }

        // corner radius
        if (cornerRadius > 0f) {
            setCornerRadius(cornerRadius)
        }

        // corners: 0 top-left, 1 top-right, 3 bottom-left, 2 bottom-right
        applyCornerRadius(
            0,
            radiusTopLeft
        )
        applyCornerRadius(
            1,
            radiusTopRight
        )
        applyCornerRadius(3, radiusBottomLeft)
        applyCornerRadius(
            2,
            radiusBottomRight
        )


        // border
        if (borderWidth != -1f) {
            setBorderWidth(borderWidth)
        }

        // A colour of 0 is treated as unset, so a fully transparent border colour is never passed
        // on here.
        if (borderColor != 0) {
            setBorderColor(borderColor)
        }

        setOval(oval)

        mutateBackground(true)


        // Hands the background already set back to setBackgroundDrawable, so it is set again now
        // that mutateBackground is on.
        background?.let {
            setBackgroundDrawable(it)
        }
    }

    private fun applyCornerRadius(corner: Int, radius: Float) {
        // Zero or negative radii, including the -1 for a missing attribute, leave that corner at
        // whatever setCornerRadius(cornerRadius) gave it.
        if (radius > 0f) {
            setCornerRadius(corner, radius)
        }
    }
}
