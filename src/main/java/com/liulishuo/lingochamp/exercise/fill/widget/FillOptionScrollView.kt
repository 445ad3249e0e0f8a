/*
 * Limits its measured height to maxHeight, and when maxHeight is still 0 it defaults to 162 dp at
 * the first measure.
 */
package com.liulishuo.lingochamp.exercise.fill.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import app.ui.DensityUtils

class FillOptionScrollView : FillScrollView {
    var maxHeight = 0

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Zero means unset, so setting maxHeight back to 0 restores the default at the next
        // measure.
        if (this.maxHeight == 0) {
            this.maxHeight = DensityUtils.dp2px(context, 162.0f)
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // Content measured at 400 px with a 324 px cap yields 324 px, and the width becomes the
        // spec size.
        if (getMeasuredHeight() > this.maxHeight) {
            setMeasuredDimension(View.MeasureSpec.getSize(widthMeasureSpec), this.maxHeight)
        }
    }
}
