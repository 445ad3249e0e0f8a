/*
 * Shows a full-screen guide over the host screen that highlights one of its views and passes
 * touches on that area through to it. initViews wires the guide and tip views, places the
 * highlight from the host view's position, starts a 3-second auto-dismiss timer and registers on
 * EventBus, and an AutoDismissEvent can later restart or stop that timer. A gesture that begins
 * inside the highlight is moved into the highlighted view's coordinates and dispatched to it. Any
 * other gesture is consumed. Releasing a finger closes the dialog either way, and setHighLightView
 * must run before the view is built.
 */
package com.liulishuo.lingochamp.discover.dialog

import android.annotation.SuppressLint
import android.content.DialogInterface
import android.graphics.Color
import android.graphics.Rect
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import com.liulishuo.lingochamp.discover.R
import com.liulishuo.ui.fragment.BaseDialogFragment
import com.liulishuo.ui.subscriber.ErrorToastObserver
import com.liulishuo.ui.utils.ScreenUtils
import com.liulishuo.ui.widget.GuideView
import event.AutoDismissEvent
import io.reactivex.disposables.Disposable
import io.reactivex.Single
import java.util.concurrent.TimeUnit
import discover.log.DiscoverLog
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import app.build.RxSchedulers
import app.util3.ViewHelper
import app.util3.setDebouncedClickListener

class ForUGuideDialog : BaseDialogFragment() {
    /**
     * Host view whose bounds are highlighted; read once by initViews2 and on every touch through
     * getHighLightView.
     */
    private var highLightView: View? = null
    private lateinit var mGuideView: GuideView
    private lateinit var mTipsView: View
    /**
     * The pending auto-dismiss timer; startAutoDismiss cancels any previous one first, so at most
     * one is held here.
     */
    private var disposable: Disposable? = null

    private fun startAutoDismiss() {
        // Cancelling first means a restart from AutoDismissEvent begins a fresh 3-second countdown
        // instead of adding a second timer.
        cancelAutoDismiss()
        // The value is delivered on the main thread after 3 seconds, where dismissing is allowed;
        // it is kept both in addDisposable and in disposable so it can also be stopped on its own.
        addDisposable(Single.just("")
            .delay(3, TimeUnit.SECONDS)
            .subscribeOn(RxSchedulers.io())
            .observeOn(RxSchedulers.main())
            .subscribeWith(object : ErrorToastObserver<String>() {
                override fun onSuccess(t: String) {
                    dialog?.dismiss()
                }
            })
            .also { disposable = it }
        )
    }

    private fun cancelAutoDismiss() {
        disposable?.dispose()
        disposable = null
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun initViews2() {
        mGuideView = findView(R.id.guide_view)
        mTipsView = findView(R.id.tv_tips)
        // The tip's position depends on its measured height, so it is recomputed on every layout
        // of the guide view.
        mGuideView.setOnLayoutListener(object : GuideView.OnLayoutListener {
            override fun onLayout() {
                adjustTipPosition(mGuideView, mTipsView)
            }
        })
        mGuideView.highLightView = highLightView
        mGuideView.highLightX = ViewHelper.getRelativeX(highLightView)
        // highLightY is the relative Y minus the status bar height; the touch rectangle and the
        // tip position both use this value.
        mGuideView.highLightY = ViewHelper.getRelativeY(highLightView) - ScreenUtils.getStatusBarHeight()
        // Tapping the tip counts as a click on the highlighted view and then closes the dialog.
        mTipsView.setDebouncedClickListener {
            getHighLightView()?.performClick()
            dismissDialog(1)
        }
        mGuideView.setOnTouchListener(object : View.OnTouchListener {
            // Set while a gesture that started inside the highlighted area is being forwarded to it
            private var downInHighlight = false
            override fun onTouch(v: View, event: MotionEvent): Boolean {
                val highLightX = mGuideView.highLightX
                val highLightY = mGuideView.highLightY
                // With no highlight view the rectangle is empty, contains is always false, and
                // every gesture is handled as outside.
                val highlightRect = Rect(highLightX, highLightY, highLightX + (getHighLightView()?.width
                        ?: 0), highLightY + (getHighLightView()?.height ?: 0))
                val scaledTouchSlop = ViewConfiguration.get(context).scaledTouchSlop
                val fixHighlightRect = Rect(highlightRect)
                // A negative inset grows the rectangle by the slop on each side; for example
                // (100,200,300,260) with slop 16 becomes (84,184,316,276), so a small drift still
                // counts as inside.
                fixHighlightRect.inset(-scaledTouchSlop, -scaledTouchSlop)

                val x = event.x.toInt()
                val y = event.y.toInt()
                var needDispatch = true
                var isHighlight = false
                when (event.action) {
                    MotionEvent.ACTION_DOWN -> {
                        if (highlightRect.contains(x, y)) {
                            isHighlight = true
                            downInHighlight = true
                        }
                    }

                    MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP -> {
                        // For a gesture that began inside, MOVE and UP are forwarded with real
                        // coordinates only while within the grown rectangle; a gesture that began
                        // outside is never forwarded, because isHighlight stays false.
                        needDispatch = downInHighlight
                        if (fixHighlightRect.contains(x, y) || !downInHighlight) {
                            needDispatch = true
                        }

                        isHighlight = downInHighlight
                    }

                    // A cancel is forwarded when the gesture began inside, then the flag is
                    // cleared.
                    MotionEvent.ACTION_CANCEL -> {
                        isHighlight = downInHighlight
                        downInHighlight = false
                    }
                }

                DiscoverLog.info(this@ForUGuideDialog, "event x = %f event y = %f", event.x, event.y)
                return if (isHighlight) {
                    if (needDispatch) {
                        // This shifts the event into the highlighted view's coordinates; for
                        // example, a touch at (150,220) with the highlight at (100,200) becomes
                        // (50,20).
                        event.offsetLocation(-highLightX.toFloat(), -highLightY.toFloat())
                    } else {
                        // The event is placed at (-2*slop, -2*slop), outside the view, so the view
                        // drops its pressed state and does not click on release.
                        event.setLocation(-(scaledTouchSlop * 2).toFloat(), -(scaledTouchSlop * 2).toFloat())
                    }
                    val result = getHighLightView()?.dispatchTouchEvent(event) ?: false
                    // Dismissing after dispatch lets the view handle the UP and run its click
                    // first.
                    if (event.action == MotionEvent.ACTION_UP) {
                        dismissDialog(1)
                    }
                    result
                } else {
                    if (event.action == MotionEvent.ACTION_UP) {
                        dismissDialog(0)
                    }
                    true
                }
            }
        })
    }

    override fun getLayoutId() = R.layout.discover_fragment_guide

    override fun getStatusBarColor(): Int {
        // Translucent black status bar to match the dimmed overlay.
        return Color.parseColor("#99000000")
    }

    override fun initViews() {
        super.initViews()
        setCancelable(true)
        initViews2()
        // The timer starts only after the views are wired, and the EventBus registration made next
        // is undone in onDismiss.
        startAutoDismiss()
        EventBus.getDefault().register(this)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        mGuideView.clearHighLightView()
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        EventBus.getDefault().unregister(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: AutoDismissEvent) {
        if (event.isEnabled) {
            startAutoDismiss()
        } else {
            cancelAutoDismiss()
        }
    }

    override fun onPause() {
        super.onPause()
        DiscoverLog.info(this, "onPause")
    }

    override fun onResume() {
        super.onResume()
        DiscoverLog.info(this, "onResume")
    }

    override fun onStop() {
        super.onStop()
        DiscoverLog.info(this, "onStop")
    }

    fun dismissDialog(reason: Int) {
        dismiss()
    }

    fun getHighLightView(): View? {
        return highLightView
    }

    /**
     * Must be set before the dialog is shown, because its view reads it only once.
     */
    fun setHighLightView(view: View?) {
        highLightView = view
    }

    fun adjustTipPosition(guideView: GuideView, tipView: View) {
        tipView.translationX = 0.toFloat()
        // The tip's bottom edge sits on the highlight's top edge; for example, highLightY 500 and
        // a tip height of 80 give translationY 420.
        tipView.translationY = (guideView.highLightY - tipView.measuredHeight).toFloat()
    }

    companion object
}
