/*
 * Runs one entrance animation on the same views: a spring-driven scale from 0.6 to 1.0 together
 * with a fade from 0 to 1. Callers add targets and actions, then call start. Start first gives
 * both animators the same spring setting and then launches them.
 */
package animation

import android.view.View
import anim.AlphaAnimator
import anim.ScaleAnimator
import com.facebook.rebound.SpringSystem

class ScaleAlphaAnimator(private val scaleAnim: ScaleAnimator,
                         private val alphaAnim: AlphaAnimator) : AnimationChain {
    private data class AnimConfig(val tension: Int, val friction: Int, val velocity: Double)

    private var config = AnimConfig(500, 22, 0.0)

    /**
     * Start and end actions are attached only to the alpha animator, so they follow the fade, not
     * the scale.
     */
    override fun withStartAction(runnable: Runnable?): AnimationChain {
        alphaAnim.startAction(runnable)
        return this
    }

    override fun withEndAction(runnable: Runnable?): AnimationChain {
        alphaAnim.endAction(runnable)
        return this
    }

    fun addTargets(vararg views: View): AnimationChain {
        val viewList = views.toMutableList()
        scaleAnim.target(*viewList.toTypedArray())
        alphaAnim.target(*viewList.toTypedArray())
        return this
    }

    override fun start() {
        scaleAnim.springConfig(config.tension, config.friction, config.velocity)
        alphaAnim.springConfig(config.tension, config.friction, config.velocity)

        scaleAnim.from(0.6f).to(1.0).start()
        alphaAnim.from(0.0f).to(1.0).start()
    }

    /**
     * Both animators are built from the one spring system passed in.
     */
    companion object Factory {
        fun create(springSystem: SpringSystem): ScaleAlphaAnimator {
            val scaleAnimator = ScaleAnimator.with(springSystem)
            val alphaAnimator = AlphaAnimator.with(springSystem)

            return ScaleAlphaAnimator(scaleAnimator, alphaAnimator)
        }
    }
}
