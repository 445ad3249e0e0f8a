/*
 * Keeps a drawable in a root view's overlay only while an animation runs. It is added when the
 * animation starts and removed when it ends, so the overlay draws it above the root's children.
 */
package com.liulishuo.lingochamp.pc.widget

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.ViewGroup
import com.liulishuo.ui.widget.RotatableBitmapDrawable

internal class OverlayListener(private val originRoot: ViewGroup,
                               private val drawable: RotatableBitmapDrawable)
    : AnimatorListenerAdapter() {

    override fun onAnimationEnd(animation: Animator?) {
        originRoot.overlay.remove(drawable)
    }

    override fun onAnimationStart(animation: Animator?) {
        originRoot.overlay.add(drawable)
    }
}
