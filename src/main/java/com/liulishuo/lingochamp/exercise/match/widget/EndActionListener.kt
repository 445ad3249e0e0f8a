/*
 * Runs the given Runnable when an Animator reports its end, after the adapter's own end handling.
 */
package com.liulishuo.lingochamp.exercise.match.widget

import android.animation.Animator
import android.animation.AnimatorListenerAdapter

internal class EndActionListener(private val endAction: Runnable) : AnimatorListenerAdapter() {
    override fun onAnimationEnd(animation: Animator?) {
        super.onAnimationEnd(animation)
        endAction.run()
    }
}
