/*
 * Shows a guide overlay that highlights one view and closes when tapped. initViews calls
 * setupGuideView, which copies highlightView and its position into the GuideView once, so
 * highlightView must be set before initViews runs. It also places the tips view from the guide
 * view's layout callback. Touches on the overlay that begin inside the highlight are forwarded to
 * highlightView, shifted into its own coordinates. Every overlay release and every tips click goes
 * through dismissGuide, which checks dismissOnGuideClick to decide whether to close.
 */
package com.liulishuo.ui.fragment

import android.annotation.SuppressLint
import android.graphics.Rect
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import com.liulishuo.ui.R
import com.liulishuo.ui.utils.ScreenUtils
import com.liulishuo.ui.widget.GuideView
import app.log.UiLog
import app.util3.ViewHelper
import app.util3.setDebouncedClickListener

/** 显示引导浮层并高亮指定控件的弹窗基类 */
@SuppressLint("ClickableViewAccessibility")
open class BaseGuideDialogFragment : BaseDialogFragment() {

    /**
     * Assigned in setupGuideView, so reading it before initViews throws.
     */
    private lateinit var mGuideView: GuideView
    var tipsView: View? = null

    /** 高亮控件, 默认 null */
    var highlightView: View? = null

    /**
     * 是否仅在点击 [highlightView] (或提示) 时关闭引导视图。
     * 默认 `false`，即在点击 [mGuideView] 范围内任意位置关闭，
     * 设置 `true` 时点击高亮区域之外不会关闭。
     */
    var dismissOnGuideClick = false

    /** 记录 [highlightView] 是否被点击. */
    private var highlightClicked: Boolean = false

    /** just sub class can be override. */
    override fun initViews() {
        super.initViews()
        // Back and outside-touch cancellation stay enabled, separately from the touch-based
        // dismissal below.
        this.isCancelable = true

        setupGuideView()
    }

    @Suppress("LongMethod")
    private fun setupGuideView() {
        mGuideView = findView(R.id.guide_view)
        tipsView = findView(R.id.tv_tips)

        mGuideView.setOnLayoutListener(object : GuideView.OnLayoutListener {
            // positionTips reads the tips' measuredHeight, so it runs from the guide view's layout
            // callback rather than straight after setup.
            override fun onLayout() {
                positionTips(mGuideView, tipsView)
            }
        })

        mGuideView.highLightView = highlightView
        // highLightX 区域内容绘制, 透视效果 并不是必须绘制的控件，伪引导可以不设置 highlight
        mGuideView.highLightX = ViewHelper.getRelativeX(highlightView)
        // The status bar height is subtracted once here; the touch rectangle and positionTips both
        // use this adjusted Y.
        mGuideView.highLightY = ViewHelper.getRelativeY(highlightView) - ScreenUtils.getStatusBarHeight()

        // Treated like a tap on the highlight: the highlight's click runs, then type 1 always
        // closes the guide.
        tipsView?.setDebouncedClickListener {
            highlightView?.performClick()
            dismissGuide(type = 1)
        }

        mGuideView.setOnTouchListener(object : View.OnTouchListener {
            private var pressedInHighlight = false /** 标记按下时是否落在高亮区域内 */
            override fun onTouch(v: View, event: MotionEvent): Boolean {
                val x = mGuideView.highLightX
                val y = mGuideView.highLightY
                // With no highlightView the width and height are 0, so the rect is empty and
                // contains() is false for every point.
                val clickRect = Rect(
                    /* left = */ x,
                    /* top = */ y,
                    /* right = */ x + (highlightView?.width ?: 0),
                    /* bottom = */ y + (highlightView?.height ?: 0)
                )
                val slopRect = Rect(clickRect)
                val slop = ViewConfiguration.get(requireContext()).scaledTouchSlop
                // A negative inset grows the rect by the slop on each side, e.g. 100x40 with slop
                // 8 becomes 116x56.
                slopRect.inset(-slop, -slop)
                val eventX = event.x.toInt()
                val eventY = event.y.toInt()

                var dispatchToHighlight = false
                val consumed: Boolean
                when (event.action) {
                    MotionEvent.ACTION_DOWN -> {
                        if (clickRect.contains(eventX, eventY)) {
                            pressedInHighlight = true
                            dispatchToHighlight = true
                        }
                        consumed = true
                    }
                    MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP -> {
                        // After a press in the highlight, every move and up goes to the highlight,
                        // even outside it.
                        dispatchToHighlight = pressedInHighlight
                        // Only false when the press began in the highlight and the pointer has
                        // left the slop rectangle.
                        consumed = !(pressedInHighlight && !slopRect.contains(eventX, eventY))
                    }
                    MotionEvent.ACTION_CANCEL -> {
                        consumed = true
                        dispatchToHighlight = pressedInHighlight
                        pressedInHighlight = false
                    }
                    else -> {
                        // Other actions are never forwarded, and the listener still returns true
                        // for them below.
                        consumed = false
                    }
                }

                UiLog.info(
                    this@BaseGuideDialogFragment, "event x = %f event y = %f",
                    event.x, event.y
                )

                return if (dispatchToHighlight) {
                    if (consumed) {
                        // Converts overlay coordinates into the highlight's local space, e.g. a
                        // touch at (130, 520) with highlight at (100, 500) becomes (30, 20).
                        event.offsetLocation((-x).toFloat(), (-y).toFloat())
                    } else {
                        val coordinate = (-slop * 2).toFloat()
                        // Puts the pointer outside the highlight's bounds, so the view sees it as
                        // having left and drops its pressed state.
                        event.setLocation(/* x = */ coordinate, /* y = */ coordinate)
                    }
                    val handled = highlightView?.dispatchTouchEvent(event) ?: false
                    if (event.action == MotionEvent.ACTION_UP) {
                        // A forwarded release always closes with type 1, wherever the pointer
                        // ended.
                        dismissGuide(type = 1)
                    }
                    handled
                } else {
                    if (event.action == MotionEvent.ACTION_UP) {
                        // A release that did not start in the highlight closes only when
                        // dismissOnGuideClick is false.
                        dismissGuide(type = 0)
                    }
                    true
                }
            }
        })
    }

    /**
     * dismiss [this]
     * @param type 1 marks the highlight as clicked and always dismisses,
     * other values dismiss only when [dismissOnGuideClick] is `false`
     */
    fun dismissGuide(type: Int) {
        // Types 0 and 2 and unknown values all clear the flag; only 1 sets it.
        highlightClicked = when (type) {
            0, 2 -> false
            1 -> true
            else -> false
        }

        if (dismissOnGuideClick) {
            if (highlightClicked) {
                dismiss()
            }
        } else {
            dismiss()
        }
    }

    override fun onPause() {
        super.onPause()
        UiLog.warn(this, "onPause")
    }

    override fun onResume() {
        super.onResume()
        UiLog.warn(this, "onResume")
    }

    override fun onStop() {
        super.onStop()
        UiLog.warn(this, "onStop")
    }

    fun positionTips(guideView: GuideView, tipsView: View?) {
        tipsView?.translationX = 0f
        // Aligns the tips' bottom edge with the highlight's top, e.g. highLightY 500 and height
        // 120 give translationY 380.
        tipsView?.translationY = (guideView.highLightY - tipsView!!.measuredHeight).toFloat()
    }

    companion object
}
