/*
 * A ViewPager that pages forward one item per interval while auto-scroll runs. Touches pause it.
 * Detaching from the window stops it and remembers to restart it on reattach.
 */
package com.liulishuo.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.viewpager.widget.ViewPager
import app.build.RxSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.Flowable
import java.util.concurrent.TimeUnit

class AutoScrollViewPager(context: Context, attrs: AttributeSet?) : ViewPager(context, attrs) {

    // 自动滚动间隔，单位是妙
    var autoScrollInterval = 1L

    private var autoScrollDisposable: Disposable? = null

    private var resumeOnAttach = false

    private fun advance() {
        setCurrentItem(currentItem + 1, true)
    }

    fun startAutoScroll() {
        if (autoScrollDisposable?.isDisposed != true) {
            autoScrollDisposable?.dispose()
        }
        // The first advance comes one full interval after starting. onBackpressureDrop keeps a
        // slow consumer from failing the interval by discarding surplus ticks.
        autoScrollDisposable = Flowable.interval(autoScrollInterval, TimeUnit.SECONDS)
                .onBackpressureDrop()
                .subscribeOn(RxSchedulers.io())
                .observeOn(RxSchedulers.mainThread())
                .subscribe { advance() }
    }

    fun stopAutoScroll() {
        autoScrollDisposable?.dispose()
        autoScrollDisposable = null
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if (resumeOnAttach) {
            resumeOnAttach = false
            startAutoScroll()
        }
    }

    override fun onDetachedFromWindow() {
        // Captured before stopAutoScroll clears the disposable, which is why these two lines
        // cannot swap.
        resumeOnAttach = autoScrollDisposable != null
        stopAutoScroll()
        super.onDetachedFromWindow()
    }

    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        when (ev?.action) {
            MotionEvent.ACTION_DOWN -> {
                stopAutoScroll()
            }

            // Releasing or cancelling a touch restarts auto-scroll even if it was not running
            // before the touch.
            MotionEvent.ACTION_UP,
            MotionEvent.ACTION_CANCEL -> {
                startAutoScroll()
            }
        }
        return super.dispatchTouchEvent(ev)
    }
}
