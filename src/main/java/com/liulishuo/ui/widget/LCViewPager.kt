/*
 * A ViewPager whose swiping can be turned off. When scrollEnable is false, both touch hooks return
 * false without calling the pager, so a drag is neither intercepted nor consumed and goes on to
 * other views.
 */
package com.liulishuo.ui.widget

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.viewpager.widget.ViewPager

class LCViewPager(context: Context, attrs: AttributeSet?) : ViewPager(context, attrs) {

    var scrollEnable = true

    override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean {
        return scrollEnable && super.onInterceptTouchEvent(ev)
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(ev: MotionEvent?): Boolean {
        return scrollEnable && super.onTouchEvent(ev)
    }
}
