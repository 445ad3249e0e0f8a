/*
 * An abstract scroll view on top of HandleTouchScrollView that turns off fading edges and
 * overscroll effects in its constructor and offers two open queries that subclasses may override.
 */
package com.liulishuo.lingochamp.exercise.fill.widget

import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.view.View
import com.liulishuo.lingochamp.exercise.locating.widget.HandleTouchScrollView

abstract class FillScrollView : HandleTouchScrollView {

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        isVerticalFadingEdgeEnabled = false
        isHorizontalFadingEdgeEnabled = false
        overScrollMode = OVER_SCROLL_NEVER
    }

    /**
     * getLocalVisibleRect gives the child's visible part in the child's own coordinates, so a top
     * of 0 means its top edge is not clipped.
     */
    open fun isChildAtTop(child: View): Boolean = Rect().apply {
        child.getLocalVisibleRect(this)
    }.top == 0

    open fun getViewHeight(): Int = height
}
