/*
 * Exposes a RotatableBitmapDrawable's alpha as an Int animation property, reading alphaValue and
 * writing alpha, so ObjectAnimator can fade the drawable.
 */
package com.liulishuo.lingochamp.pc.widget

import android.util.Property
import com.liulishuo.ui.widget.RotatableBitmapDrawable

internal class AlphaProperty : Property<RotatableBitmapDrawable, Int>(Int::class.java, "alpha") {
    override fun get(drawable: RotatableBitmapDrawable): Int {
        return drawable.alphaValue
    }

    override fun set(drawable: RotatableBitmapDrawable, value: Int) {
        drawable.alpha = value
    }

}
