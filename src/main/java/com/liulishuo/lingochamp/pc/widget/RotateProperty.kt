/*
 * Lets ObjectAnimator drive a RotatableBitmapDrawable's rotation in degrees. The pivot is read
 * from the drawable's bounds on every set, so bounds must be assigned before animating.
 */
package com.liulishuo.lingochamp.pc.widget

import android.util.Property
import com.liulishuo.ui.widget.RotatableBitmapDrawable

internal class RotateProperty : Property<RotatableBitmapDrawable, Float>(Float::class.java, "rotate") {
    override fun get(drawable: RotatableBitmapDrawable): Float {
        return drawable.rotation
    }

    // Rotates around the bottom centre of the drawable
    override fun set(drawable: RotatableBitmapDrawable, value: Float) {
        drawable.setRotationAndPivot(value,
            (drawable.bounds.width() / 2f),
            (drawable.bounds.height()).toFloat())
    }

}
