/*
 * Maps view alpha onto SpringAnimator. When no from value is set, current supplies the start;
 * create and with both just construct one.
 */
package anim

import android.view.View
import com.facebook.rebound.SpringSystem

/** Springs the targets' alpha; start() runs to opaque. */
class AlphaAnimator(springSystem: SpringSystem) : SpringAnimator<AlphaAnimator>(springSystem) {
    override val restValue = 1.0

    override fun apply(view: View, value: Float) {
        // Springs can overshoot, e.g. a frame value of 1.07 is written as 1.0 and -0.05 as 0.
        view.alpha = value.coerceIn(0f, 1f)
    }

    override fun current(view: View) = view.alpha

    companion object {
        @JvmStatic
        fun create(springSystem: SpringSystem) = AlphaAnimator(springSystem)

        @JvmStatic
        fun with(springSystem: SpringSystem) = AlphaAnimator(springSystem)
    }
}
