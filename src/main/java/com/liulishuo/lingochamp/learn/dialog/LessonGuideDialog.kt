/*
 * Overlay dialog that spotlights one view of the screen behind it and lets the user interact with
 * that view through the overlay. The caller sets highLightView before the dialog's views are
 * built, and init reads it once to set the GuideView's highlight position. Once layout is done,
 * the tip view is moved to sit just above the highlight. A touch listener sends gestures that
 * start inside the highlight to the real view in its own coordinates and swallows all other
 * touches. An UP inside the highlight closes the guide with 1 and an UP outside closes it with 0.
 */
package com.liulishuo.lingochamp.learn.dialog

import android.annotation.SuppressLint
import android.graphics.Rect
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import app.util3.ViewHelper
import app.util3.setDebouncedClickListener
import com.liulishuo.lingochamp.learn.R
import com.liulishuo.ui.utils.ScreenUtils
import com.liulishuo.ui.widget.GuideView
import logging.Logger2

class LessonGuideDialog : com.liulishuo.ui.fragment.BaseDialogFragment() {

    override fun getLayoutId(): Int = R.layout.learn_fragment_lesson_guide

    /**
     * Must be set before initViews runs. If it is null, the highlight rect has zero size, so every
     * touch counts as outside and the first UP dismisses the guide.
     */
    var highLightView: View? = null

    private lateinit var mGuideView: GuideView
    private lateinit var mTipsView: View

    @SuppressLint("ClickableViewAccessibility")
    private fun init() {
        mGuideView = mContentView.findViewById(R.id.guide_view)
        mTipsView = mContentView.findViewById(R.id.tv_tips)
        // positionTipView needs the tip's measured height, which exists only after layout, so it
        // runs from this callback.
        mGuideView.setOnLayoutListener(object : GuideView.OnLayoutListener {
            override fun onLayout() {
                positionTipView(mGuideView, mTipsView)
            }
        })
        mGuideView.highLightView = highLightView
        mGuideView.highLightX = ViewHelper.getRelativeX(highLightView)
        // The status bar height is taken off the Y value, so the highlight's vertical position is
        // measured from below the status bar.
        mGuideView.highLightY = ViewHelper.getRelativeY(highLightView) - ScreenUtils.getStatusBarHeight()

        mTipsView.setDebouncedClickListener {
            // Tapping the tip acts as a tap on the highlighted view and then closes the guide.
            highLightView?.performClick()
            dismissGuide(1)
        }

        // Forwards touches inside the highlighted area to the highlighted view
        mGuideView.setOnTouchListener(object : View.OnTouchListener {
            // Records that the gesture's DOWN landed inside the highlight, so the later MOVE, UP
            // and CANCEL events of that gesture still go to the highlighted view even if the
            // finger drifts outside it.
            private var touchStarted = false

            override fun onTouch(v: View, event: MotionEvent): Boolean {
                val x = mGuideView.highLightX
                val y = mGuideView.highLightY
                val highLightRect = Rect(
                    x,
                    y,
                    x + (highLightView?.width ?: 0),
                    y + (highLightView?.height ?: 0)
                )
                // The highlight rect is widened by the touch slop on every side. For example, a
                // highlight of (100,200)-(300,260) with a slop of 8 becomes (92,192)-(308,268).
                val consumed0 = Rect(highLightRect)
                val d = ViewConfiguration.get(context).scaledTouchSlop
                consumed0.inset(-d, -d)

                val eventX = event.x.toInt()
                val eventY = event.y.toInt()
                val inHighLightArea: Boolean
                var handled = false

                when (event.action) {
                    MotionEvent.ACTION_DOWN -> {
                        // DOWN is marked handled whether or not it hits. Only a hit inside the
                        // exact rect starts a forwarded gesture.
                        inHighLightArea = highLightRect.contains(eventX, eventY)
                        handled = true
                        if (inHighLightArea) {
                            touchStarted = true
                        }
                    }
                    MotionEvent.ACTION_MOVE,
                    MotionEvent.ACTION_UP -> {
                        inHighLightArea = touchStarted
                        // Once a forwarded gesture leaves the widened rect, handled stays false.
                        if (!touchStarted || consumed0.contains(eventX, eventY)) {
                            handled = true
                        }
                    }
                    MotionEvent.ACTION_CANCEL -> {
                        inHighLightArea = touchStarted
                        touchStarted = false
                        handled = true
                    }
                    else -> {
                        inHighLightArea = false
                    }
                }
                Logger2.debug(this@LessonGuideDialog, "event x = %f event y = %f", event.x, event.y)
                return if (inHighLightArea) {
                    if (handled) {
                        // Shifts the event into the highlighted view's local coordinates. With
                        // x=100 and y=200, a touch at (150,230) becomes (50,30).
                        event.offsetLocation(-x.toFloat(), -y.toFloat())
                    } else {
                        // For an event beyond the slop, the touch is placed at (-2d,-2d), which is
                        // (-16,-16) when d is 8. The point lies outside the view, so it sees the
                        // finger leave and does not treat the release as a click.
                        event.setLocation((-d * 2).toFloat(), (-d * 2).toFloat())
                    }
                    var handled2 = highLightView?.dispatchTouchEvent(event) ?: false
                    // The UP is forwarded first, so the view can finish its click, and then the
                    // guide closes with result 1.
                    if (event.action == MotionEvent.ACTION_UP) {
                        dismissGuide(1)
                    }
                    return handled2
                } else {
                    if (event.action == MotionEvent.ACTION_UP) {
                        dismissGuide(0)
                    }
                    // All touches outside the highlight are consumed, so nothing under the overlay
                    // receives them. An UP here closes the guide with result 0.
                    true
                }
            }
        })
    }

    override fun initViews() {
        super.initViews()
        isCancelable = false
        init()
    }

    /**
     * The result code is not used. Every path only dismisses the dialog.
     */
    fun dismissGuide(result: Int) {
        dismiss()
    }

    fun positionTipView(guideView: GuideView, tipView: View) {
        tipView.translationX = 0f
        // Puts the tip's bottom edge at the highlight's top. For example, a highLightY of 400 and
        // a tip height of 120 give translationY 280.
        tipView.translationY = (guideView.highLightY - tipView.measuredHeight).toFloat()
    }

    override fun onDestroyView() {
        super.onDestroyView()

    }

    companion object {
        fun newInstance(): LessonGuideDialog {
            return LessonGuideDialog()
        }
    }
}
