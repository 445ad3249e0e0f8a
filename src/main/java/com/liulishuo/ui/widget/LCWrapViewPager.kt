/*
 * A ViewPager whose height wraps its tallest child rather than filling the parent.
 */
package com.liulishuo.ui.widget

import android.content.Context
import android.util.AttributeSet

import androidx.viewpager.widget.ViewPager

class LCWrapViewPager(context: Context, attrs: AttributeSet?) :
    ViewPager(context, attrs) {
    /**
     * Each child is measured with unbounded height. The largest measured height becomes an EXACTLY
     * spec for the pager, so children of 120 and 200 pixels make the pager 200 pixels tall.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        for (i in 0 until childCount) {
            getChildAt(i).measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED))
        }
        var maxHeight = 0
        val count = childCount
        for (i in 0 until count) {
            val h = getChildAt(i).measuredHeight
            if (h > maxHeight) {
                maxHeight = h
            }
        }
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(maxHeight, MeasureSpec.EXACTLY))
    }
}
