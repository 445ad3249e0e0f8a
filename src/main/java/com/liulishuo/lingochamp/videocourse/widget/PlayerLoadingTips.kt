/*
 * Cycles the text through five loading tips, about one per second, while visible. One repeating
 * linear ValueAnimator counts from 0 to the number of tips, and each update shows the tip at the
 * current value. The animator starts at construction, is restarted or stopped by setVisibility,
 * and is cancelled on detach.
 */
package com.liulishuo.lingochamp.videocourse.widget

import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.animation.LinearInterpolator
import androidx.appcompat.widget.AppCompatTextView
import com.liulishuo.lingochamp.videocourse.R

class PlayerLoadingTips @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : AppCompatTextView(context, attrs, defStyleAttr) {

    private var tipResIds = intArrayOf(R.string.loading_tips1, R.string.loading_tips2, R.string.loading_tips3, R.string.loading_tips4, R.string.loading_tips5)
    private var animator: ValueAnimator? = null

    init {
        startAnimator()
    }

    private fun startAnimator() {
        // Returning early while an animator runs keeps repeated VISIBLE calls from starting a
        // second one.
        animator?.let {
            if (it.isRunning) {
                return
            }
        }
        // With 5 tips the duration is 5000 ms, so the value steps through 0 to 4 about once a
        // second. The value 5 is reached only at the end of a cycle and is clamped to index 4.
        animator = ValueAnimator.ofInt(0, tipResIds.size).apply {
            repeatCount = ValueAnimator.INFINITE
            repeatMode = ValueAnimator.RESTART
            interpolator = LinearInterpolator()
            duration = 1_000L * tipResIds.size
            addUpdateListener { this@PlayerLoadingTips.setText(tipResIds[(it.animatedValue as Int).coerceAtMost(tipResIds.size - 1)]) }
            start()
        }
    }

    private fun stopAnimator() {
        animator?.cancel()
        animator = null
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        val anim = animator
        // Only setVisibility(VISIBLE) starts a new animator, so after a detach the tips stay still
        // on reattach unless visibility is set again.
        if (anim?.isRunning == true) {
            anim.cancel()
        }
        animator = null
    }

    override fun setVisibility(visibility: Int) {
        super.setVisibility(visibility)
        if (visibility == View.VISIBLE) {
            startAnimator()
        } else {
            stopAnimator()
        }
    }

}
