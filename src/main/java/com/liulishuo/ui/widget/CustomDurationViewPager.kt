/*
 * A ViewPager whose programmatic smooth scrolls last fixDuration milliseconds. At construction it
 * uses reflection to swap ViewPager's private scroller for a DurationScroller. setCurrentItem arms
 * that scroller so only the next startScroll uses the fixed duration. Other scrolls keep the
 * duration ViewPager computes.
 */
package com.liulishuo.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.animation.Interpolator
import android.widget.Scroller
import androidx.viewpager.widget.ViewPager

class CustomDurationViewPager @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : ViewPager(context, attrs) {

  /**
   * The initial 800 does not pass through this setter; the scroller starts with its own 800.
   */
  var fixDuration = 800
    set(value) {
      scroller?.setDuration(value)
      field = value
    }

    private var scroller: DurationScroller? = null

    init {
        try {
            val scrollerField = ViewPager::class.java.getDeclaredField("mScroller").apply {
                isAccessible = true
            }
            val interpolatorField =
                ViewPager::class.java.getDeclaredField("sInterpolator").apply {
                    isAccessible = true
                }
            // Reuses ViewPager's own interpolator. If any reflective step throws, the error is
            // swallowed and the stock scroller stays in use.
            scroller = DurationScroller(context, interpolatorField.get(null) as Interpolator)
            scrollerField.set(this, scroller)
        } catch (ignore: Exception) {
        }
    }

    override fun setCurrentItem(item: Int, smoothScroll: Boolean) {
        if (smoothScroll) {
            // Armed only for smooth scrolls and disarmed right after, so the flag never carries
            // over into a later drag or fling.
            scroller?.setArmed(true)
        }
        super.setCurrentItem(item, smoothScroll)
        scroller?.setArmed(false)
    }

    private class DurationScroller(context: Context?, interpolator: Interpolator?) :
        Scroller(context, interpolator) {

        private var duration = 800
        private var armed = false

        fun setDuration(duration: Int) {
            this.duration = duration
        }

        fun setArmed(armed: Boolean) {
            this.armed = armed
        }

        override fun startScroll(startX: Int, startY: Int, dx: Int, dy: Int, duration: Int) {
            // The flag is spent by the first startScroll after arming. If no scroll starts,
            // setCurrentItem clears it afterwards.
            super.startScroll(startX, startY, dx, dy, if (armed) {
                armed = false
                this.duration
            } else {
                duration
            })
        }
    }
}
