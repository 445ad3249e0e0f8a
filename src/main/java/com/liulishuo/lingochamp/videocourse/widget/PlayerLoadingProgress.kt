/*
 * Spins an image while it is attached to a window. A fresh rotation animation is loaded and
 * started on each attach and cancelled on detach, so reattaching restarts the spin from the
 * beginning.
 */
package com.liulishuo.lingochamp.videocourse.widget

import android.content.Context
import android.util.AttributeSet
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import androidx.appcompat.widget.AppCompatImageView
import com.liulishuo.lingochamp.videocourse.R

class PlayerLoadingProgress @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : AppCompatImageView(context, attrs, defStyleAttr) {

    private var rotationAnimation: Animation? = null

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        rotationAnimation = AnimationUtils.loadAnimation(context, R.anim.anim_rotation)
        startAnimation(rotationAnimation)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        rotationAnimation?.cancel()
    }
}
