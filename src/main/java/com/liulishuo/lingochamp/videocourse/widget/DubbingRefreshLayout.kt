/*
 * Swipe-to-refresh layout that stops intercepting a gesture once it turns out to be horizontal, so
 * children that scroll sideways keep the touch. The down point is saved on ACTION_DOWN and
 * compared on each move. A horizontal decision lasts until the gesture ends with up or cancel.
 */
package com.liulishuo.lingochamp.videocourse.widget

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ViewConfiguration
import com.liulishuo.ui.widget.refresh.LCSwipeRefreshLayout
import kotlin.math.abs

class DubbingRefreshLayout(context: Context, attrs: AttributeSet?) : LCSwipeRefreshLayout(context, attrs) {
    /**
     * Minimum distance in pixels before movement counts as a drag.
     */
    private val touchSlop: Int = ViewConfiguration.get(context).scaledTouchSlop
    // 是否正在横向滑动
    private var intercepting = false
    // 手指按下时的坐标
    private var downX = 0F
    private var downY = 0F


    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        when (ev.action) {
            MotionEvent.ACTION_DOWN -> {
                // 记录按下时的坐标
                downY = ev.y
                downX = ev.x
                // Each new gesture starts undecided.
                intercepting = false
            }
            MotionEvent.ACTION_MOVE -> {
                // 一旦判定为水平滑动，后续事件都不再拦截
                if (intercepting) return false
                // 获取当前坐标
                val moveY = ev.y
                // 计算滑动的距离
                val offsetX = abs(ev.x - downX)
                val offsetY = abs(moveY - downY)
                // 当滑动的距离x > 系统认为的最小滑动距离，且x>y时，判定为水平方向滑动，SwipeRefreshLayout不拦截事件
                if (offsetX > touchSlop && offsetX > offsetY) {
                    intercepting = true
                    return false
                }
            }
            MotionEvent.ACTION_CANCEL, MotionEvent.ACTION_UP -> intercepting = false
        }

        // In all other cases, including vertical pulls, the base class decides.
        return super.onInterceptTouchEvent(ev)
    }
}
