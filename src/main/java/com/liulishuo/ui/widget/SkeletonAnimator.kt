/*
 * Shows or hides a skeleton container, adding the skeleton view to it on the first show and
 * starting a fade on hide.
 */
package com.liulishuo.ui.widget

import android.view.View
import android.view.ViewGroup
import android.view.animation.AlphaAnimation

class SkeletonAnimator {

    companion object {
        /**
         * In milliseconds, because it becomes the AlphaAnimation duration.
         */
        const val FADE_DURATION = 200
    }

    fun fadeOutSkeleton(container: ViewGroup, skeletonView: View) {
        skeletonView.animate().cancel()
        val alphaAnimation = AlphaAnimation(1f, 0f)
        alphaAnimation.duration = FADE_DURATION.toLong()
        container.startAnimation(alphaAnimation)
        container.visibility = View.GONE
    }

    fun showSkeleton(container: ViewGroup, skeletonView: View, isAttached: Boolean) {
        skeletonView.animate().cancel()
        // Adds the view only once; adding a view that already has a parent throws
        // IllegalStateException.
        if (!isAttached) {
            container.addView(skeletonView)
        }
        container.visibility = View.VISIBLE
    }

}
