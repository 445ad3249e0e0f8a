/*
 * Gives SpringAnimator a fixed start. Each run snaps the targets to PRESSED_SCALE and then springs
 * to restValue.
 */
package anim

import android.view.View
import com.facebook.rebound.SpringSystem

/** A press bounce: the targets shrink a little and spring back to full size. */
class ScaleBackAnimator(springSystem: SpringSystem) : SpringAnimator<ScaleBackAnimator>(springSystem) {
    override val restValue = 1.0

    init {
        // A later from() call replaces this start.
        from(PRESSED_SCALE)
    }

    override fun apply(view: View, value: Float) {
        view.scaleX = value
        view.scaleY = value
    }

    override fun current(view: View) = view.scaleX

    companion object {
        /**
         * Targets start a run at 90% size.
         */
        private const val PRESSED_SCALE = 0.9

        @JvmStatic
        fun create(springSystem: SpringSystem) = ScaleBackAnimator(springSystem)

        @JvmStatic
        fun with(springSystem: SpringSystem) = ScaleBackAnimator(springSystem)
    }
}
