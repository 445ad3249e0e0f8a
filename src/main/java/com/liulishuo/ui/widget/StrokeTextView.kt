/*
 * Draws its text twice. A second AppCompatTextView, built from the same attributes and never added
 * to the hierarchy, paints the outline with a stroke-style paint. This view then paints the fill
 * on top. Measure, layout and layout params are forwarded so the outline view gets the same size
 * and bounds, and setStrokeText keeps both texts equal.
 */
package com.liulishuo.ui.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import com.liulishuo.ui.R

class StrokeTextView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defAttr: Int = 0) :
    AppCompatTextView(context, attrs, defAttr) {

    private val strokeTextView: TextView

    override fun onDraw(canvas: Canvas) {
        // The outline is drawn first, so the fill from super.onDraw covers the inner half of the
        // stroke and only its outer edge shows.
        strokeTextView.draw(canvas)
        super.onDraw(canvas)
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        strokeTextView.layout(left, top, right, bottom)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        strokeTextView.measure(widthMeasureSpec, heightMeasureSpec)
    }

    override fun setLayoutParams(params: ViewGroup.LayoutParams) {
        super.setLayoutParams(params)
        strokeTextView.layoutParams = params
    }

    /**
     * Plain setText changes only the fill, so use this method to keep the outline text in step.
     */
    fun setStrokeText(text: CharSequence?) {
        super.setText(text)
        strokeTextView.text = text
    }

    init {
        strokeTextView = AppCompatTextView(context, attrs, defAttr)
        val paint = strokeTextView.paint
        //default values
        val defaultStrokeWidth = 4F
        val defaultStrokeColor = Color.BLACK
        paint.strokeWidth = defaultStrokeWidth
        paint.style = Paint.Style.STROKE

        val theme = context.theme
        //If attrs are null or there's no theme, we'll use the defaults.
        if (attrs != null && theme != null) {
            val typedArray = context.resources.obtainAttributes(attrs, R.styleable.StrokeTextView)
            // The outline colour goes through setTextColor because the stroke paint draws in the
            // text colour. strokeWidth is read as a dimension in pixels and defaults to 4.
            strokeTextView.setTextColor(typedArray.getColor(R.styleable.StrokeTextView_strokeColor, defaultStrokeColor))
            paint.strokeWidth =
                typedArray.getDimension(R.styleable.StrokeTextView_strokeWidth, defaultStrokeWidth)
            typedArray.recycle()
        }
        strokeTextView.gravity = gravity
    }
}
