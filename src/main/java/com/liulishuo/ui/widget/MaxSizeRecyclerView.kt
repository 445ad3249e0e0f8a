/*
 * A RecyclerView that caps its measured size. After the normal measure, a positive maxWidth or
 * maxHeight replaces any larger measured value, and setting either cap requests a new layout.
 */
package com.liulishuo.ui.widget

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.RecyclerView

class MaxSizeRecyclerView : RecyclerView {
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    var maxWidth: Int = -1
        set(value) {
            field = value
            requestLayout()
        }
    var maxHeight: Int = -1
        set(value) {
            field = value
            requestLayout()
        }

    override fun onMeasure(widthSpec: Int, heightSpec: Int) {
        // Zero or negative caps leave the size alone; for example, maxHeight 300 with a measured
        // height of 500 gives 300, and with 200 gives 200.
        super.onMeasure(widthSpec, heightSpec)
        val realWidth = if (maxWidth > 0) {
            Math.min(maxWidth, measuredWidth)
        } else {
            measuredWidth
        }
        val realHeight = if (maxHeight > 0) {
            Math.min(maxHeight, measuredHeight)
        } else {
            measuredHeight
        }
        setMeasuredDimension(realWidth, realHeight)
    }
}
