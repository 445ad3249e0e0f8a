/*
 * Blocks all touch input for itself and its children: intercepting every event keeps gestures from
 * children, and consuming each one without calling super means touch never scrolls the view.
 */
package com.liulishuo.ui.widget

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent

import androidx.core.widget.NestedScrollView

/**
 * 不允许滑动且禁止TOUCH事件的Scroll,解决组件的禁用
 */
class NestedUnscrollView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : NestedScrollView(context, attrs, defStyleAttr) {

    override fun onInterceptTouchEvent(event: MotionEvent?): Boolean {
        return true
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent?): Boolean {
        return true
    }
}
