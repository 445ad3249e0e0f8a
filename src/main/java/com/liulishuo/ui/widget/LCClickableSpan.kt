/*
 * A clickable span that hands its text to listener on click. If the listener returns true and the
 * widget's context is a LifecycleOwner, it paints a jade background until the page resumes again.
 * Clicks within a second of the last accepted one are dropped but still reported to
 * SensorsDataAutoTrackHelper.
 */
package com.liulishuo.ui.widget

import android.graphics.Color
import android.os.SystemClock
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.OnLifecycleEvent
import app.build.AppContextHolder
import com.liulishuo.ui.R
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper

/**
 * 可点击的富文本，点击后高亮，直到页面再次 resume
 */
class LCClickableSpan(private var text: String, private var listener: (String) -> Boolean) :
    ClickableSpan() {
    private val minClickInterval = 1000L
    private var lastClickTime = 0L
    private var highlighted = false

    override fun onClick(widget: View) {
        // Example: an accepted click at 5000 ms and the next at 5600 ms give 600 < 1000, so the
        // second is ignored and lastClickTime stays at 5000.
        if (SystemClock.elapsedRealtime() - lastClickTime < minClickInterval) {
            SensorsDataAutoTrackHelper.trackViewOnClick(widget)
            return
        }
        lastClickTime = SystemClock.elapsedRealtime()
        if (listener(text)) {
            val lifecycleOwner = widget.context as? LifecycleOwner
            val lifecycle = lifecycleOwner?.lifecycle
            if (lifecycle != null) {
                highlighted = true
                widget.invalidate()
                lifecycle.addObserver(object : LifecycleObserver {
                    // Adding an observer to a lifecycle that is already resumed delivers ON_RESUME
                    // at once; this flag swallows that first event so the highlight lasts until
                    // the next real resume.
                    private var skipFirstResume = true

                    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
                    fun onResume() {
                        if (skipFirstResume) {
                            skipFirstResume = false
                            return
                        }
                        lifecycle.removeObserver(this)
                        highlighted = false
                        widget.invalidate()
                    }

                    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
                    fun onDestroy() {
                        lifecycle.removeObserver(this)
                    }
                })

            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(widget)
    }

    override fun updateDrawState(ds: TextPaint) {
        ds.isUnderlineText = false
        // Underline is always off, so the background colour is the only click feedback.
        if (highlighted) {
            ds.bgColor = ContextCompat.getColor(AppContextHolder.context(), R.color.lc_jade)
        } else {
            ds.bgColor = Color.TRANSPARENT
        }
    }
}
