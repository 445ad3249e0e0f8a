/*
 * Maps scale onto SpringAnimator. Each frame writes one value to both axes, but current reads only
 * scaleX, so a view with unequal axes starts from its X scale.
 */
package anim

import android.view.View
import com.facebook.rebound.SpringSystem

/** Springs the targets' scale (X and Y together); start() runs to full size. */
class ScaleAnimator(springSystem: SpringSystem) : SpringAnimator<ScaleAnimator>(springSystem) {
    override val restValue = 1.0

    override fun apply(view: View, value: Float) {
        view.scaleX = value
        view.scaleY = value
    }

    override fun current(view: View) = view.scaleX

    fun fromScale(value: Number) = from(value)

    /**
     * Runs at once and returns nothing, e.g. startWith(0) shrinks the targets to nothing.
     */
    fun startWith(value: Number) = animateTo(value)

    companion object {
        @JvmStatic
        fun create(springSystem: SpringSystem) = ScaleAnimator(springSystem)

        @JvmStatic
        fun with(springSystem: SpringSystem) = ScaleAnimator(springSystem)
    }
}
