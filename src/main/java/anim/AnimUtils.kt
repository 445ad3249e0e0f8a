package anim

import android.view.View
import android.view.animation.DecelerateInterpolator
import android.view.animation.Interpolator
import com.facebook.rebound.SpringConfig
import com.facebook.rebound.SpringSystem
import com.facebook.rebound.SpringSystemListener

/** Default length of the timed (non-spring) view animations, in ms. */
fun defaultDuration(): Long = AnimUtils.DEFAULT_DURATION

/**
 * The app's shared view-animation helpers (written from their callers): one shared Rebound
 * SpringSystem, spring presets, and spring or timed animations of single views. Every callback
 * runs once, when its animation ends.
 */
object AnimUtils {
    const val DEFAULT_DURATION = 300L

    private val shared: SpringSystem by lazy { SpringSystem.create() }
    private val frameListeners = HashMap<View, SpringSystemListener>()

    // The shared spring system, under the names the callers use.
    @JvmStatic fun getSpringSystem(): SpringSystem = shared
    @JvmStatic fun springSystem(): SpringSystem = shared
    @JvmStatic fun animationSystem(): SpringSystem = shared
    @JvmStatic fun animSystem(): SpringSystem = shared
    @JvmStatic fun defaultSystem(): SpringSystem = shared

    /** A new spring system of its own (its springs can be destroyed without touching others). */
    @JvmStatic fun createSpringSystem(): SpringSystem = SpringSystem.create()
    @JvmStatic fun create(): SpringSystem = SpringSystem.create()

    @JvmStatic fun defaultConfig(): SpringConfig = SpringConfig.fromOrigamiTensionAndFriction(500.0, 23.0)
    @JvmStatic fun defaultDuration(): Long = DEFAULT_DURATION
    @JvmStatic fun getDefaultDuration(): Long = DEFAULT_DURATION
    @JvmStatic fun fadeDuration(): Long = DEFAULT_DURATION
    @JvmStatic fun defaultInterpolator(): Interpolator = DecelerateInterpolator()

    // Timed fades.
    @JvmStatic @JvmOverloads
    fun fadeIn(view: View, duration: Long, end: Runnable? = null) {
        view.visibility = View.VISIBLE
        view.animate().alpha(1f).setDuration(duration).withEndAction { end?.run() }.start()
    }

    @JvmStatic @JvmOverloads
    fun fadeOut(view: View, duration: Long, end: Runnable? = null) {
        view.animate().alpha(0f).setDuration(duration).withEndAction { end?.run() }.start()
    }

    @JvmStatic @JvmOverloads
    fun fadeOutAndHide(view: View, duration: Long, end: Runnable? = null) =
        fadeOut(view, duration) { view.visibility = View.GONE; end?.run() }

    // Spring fades.
    @JvmStatic @JvmOverloads
    fun fadeIn(view: View, springSystem: SpringSystem, end: Runnable? = null) {
        view.visibility = View.VISIBLE
        AlphaAnimator.create(springSystem).target(view).endAction(end).animateTo(1)
    }

    @JvmStatic @JvmOverloads
    fun fadeOut(view: View, springSystem: SpringSystem, end: Runnable? = null) =
        AlphaAnimator.create(springSystem).target(view).endAction(end).animateTo(0)

    @JvmStatic
    fun animateAlpha(view: View, springSystem: SpringSystem, toAlpha: Float) =
        AlphaAnimator.create(springSystem).target(view).animateTo(toAlpha)

    /** Scales and fades the view in from 80%. */
    @JvmStatic @JvmOverloads
    fun animateIn(view: View, springSystem: SpringSystem, end: Runnable? = null) {
        view.visibility = View.VISIBLE
        ScaleAnimator.create(springSystem).target(view).from(0.8).start()
        AlphaAnimator.create(springSystem).target(view).from(0).endAction(end).start()
    }

    /** Scales and fades the view out to 80%; it stays in the layout. */
    @JvmStatic @JvmOverloads
    fun animateOut(view: View, springSystem: SpringSystem, end: Runnable? = null) {
        ScaleAnimator.create(springSystem).target(view).animateTo(0.8)
        AlphaAnimator.create(springSystem).target(view).endAction(end).animateTo(0)
    }

    @JvmStatic @JvmOverloads
    fun animateOutWithVisibility(view: View, springSystem: SpringSystem, end: Runnable? = null) =
        animateOut(view, springSystem) { view.visibility = View.GONE; end?.run() }

    /** After delay ms, runs start and fades the view in. */
    @JvmStatic
    fun showWithSpring(view: View, springSystem: SpringSystem, delay: Int, start: Runnable?, end: Runnable?) {
        AlphaAnimator.create(springSystem).target(view).startDelay(delay).startAction(start).endAction(end).from(0).start()
    }

    @JvmStatic
    fun hideWithSpring(view: View, springSystem: SpringSystem, end: Runnable?) {
        AlphaAnimator.create(springSystem).target(view).endAction(Runnable {
            view.visibility = View.INVISIBLE
            end?.run()
        }).animateTo(0)
    }

    /** Lifts the view up by a fifth of its height (it stays there until springDown). */
    @JvmStatic @JvmOverloads
    fun springUpThen(view: View, springSystem: SpringSystem, end: Runnable? = null) =
        AnimatorBuilder.create(springSystem).target(view).endAction(end).toTranslationY(-view.height / 5f).start()

    @JvmStatic @JvmOverloads
    fun springDown(view: View, springSystem: SpringSystem, end: Runnable? = null) =
        AnimatorBuilder.create(springSystem).target(view).endAction(end).toTranslationY(0).start()

    /** A press bounce of the view. */
    @JvmStatic @JvmOverloads
    fun springThen(view: View, springSystem: SpringSystem, end: Runnable? = null) =
        ScaleBackAnimator.create(springSystem).target(view).endAction(end).start()

    /** Scales and fades the view in from 60%. */
    @JvmStatic @JvmOverloads
    fun springInThen(view: View, springSystem: SpringSystem, end: Runnable? = null) {
        view.visibility = View.VISIBLE
        ScaleAnimator.create(springSystem).target(view).from(0.6).start()
        AlphaAnimator.create(springSystem).target(view).from(0).endAction(end).start()
    }

    /** Shrinks the view to nothing before a scaleIn. */
    @JvmStatic
    fun prepareScaleIn(view: View, @Suppress("UNUSED_PARAMETER") springSystem: SpringSystem) {
        view.scaleX = 0f
        view.scaleY = 0f
    }

    @JvmStatic
    fun scaleIn(view: View, springSystem: SpringSystem, delay: Int, start: Runnable?, end: Runnable?) =
        ScaleAnimator.create(springSystem).target(view).startDelay(delay).startAction(start).endAction(end).start()

    @JvmStatic @JvmOverloads
    fun scaleOut(view: View?, springSystem: SpringSystem, end: Runnable? = null) =
        ScaleAnimator.create(springSystem).target(view).endAction(end).animateTo(0)

    /** A small overshooting scale pop. */
    @JvmStatic
    fun bounce(view: View, springSystem: SpringSystem, end: Runnable?) =
        ScaleAnimator.create(springSystem).target(view).config(600, 8, 0).from(1.2).endAction(end).start()

    /** Moves the view (by its translation) from one layout position to another. */
    @JvmStatic
    fun translate(view: View, springSystem: SpringSystem, fromX: Int, fromY: Int, toX: Int, toY: Int, start: Runnable?, end: Runnable?) {
        start?.run()
        val dx = (toX - fromX).toFloat()
        val dy = (toY - fromY).toFloat()
        view.translationX = 0f
        view.translationY = 0f
        view.animate().translationX(dx).translationY(dy).setDuration(DEFAULT_DURATION)
            .setInterpolator(defaultInterpolator()).withEndAction { end?.run() }.start()
    }

    // Word-tile animations with a given spring preset.
    @JvmStatic
    fun animateClick(view: View, config: SpringConfig) =
        ScaleBackAnimator.create(springSystemFor(config)).target(view).start()

    @JvmStatic @JvmOverloads
    fun animateShow(view: View, delay: Int, config: SpringConfig, end: Runnable? = null) {
        view.visibility = View.VISIBLE
        ScaleAnimator.create(springSystemFor(config)).target(view).startDelay(delay).from(0).endAction(end).start()
    }

    @JvmStatic @JvmOverloads
    fun animateResult(view: View, delay: Int, config: SpringConfig, end: Runnable? = null) =
        ScaleBackAnimator.create(springSystemFor(config)).target(view).startDelay(delay).endAction(end).start()

    @JvmStatic
    fun animateHide(view: View, config: SpringConfig) =
        ScaleAnimator.create(springSystemFor(config)).target(view).endAction(Runnable { view.visibility = View.INVISIBLE }).animateTo(0)

    @JvmStatic @JvmOverloads
    fun animate(view: View, config: SpringConfig, end: Runnable? = null) =
        ScaleBackAnimator.create(springSystemFor(config)).target(view).endAction(end).start()

    private fun springSystemFor(@Suppress("UNUSED_PARAMETER") config: SpringConfig): SpringSystem = shared

    /** Shakes the view sideways (a wrong answer). */
    @JvmStatic
    fun playWrongAnimation(view: View, duration: Long, end: Runnable?) {
        val d = view.resources.displayMetrics.density * 8
        view.animate().translationX(d).setDuration(duration / 4).withEndAction {
            view.animate().translationX(-d).setDuration(duration / 2).withEndAction {
                view.animate().translationX(0f).setDuration(duration / 4).withEndAction { end?.run() }.start()
            }.start()
        }.start()
    }

    /** Pops the view up and back (a right answer). */
    @JvmStatic
    fun playCorrectAnimation(view: View, duration: Long, end: Runnable?) {
        view.animate().scaleX(1.1f).scaleY(1.1f).setDuration(duration / 2).withEndAction {
            view.animate().scaleX(1f).scaleY(1f).setDuration(duration / 2).withEndAction { end?.run() }.start()
        }.start()
    }

    /** Redraws the view on every frame of the spring system. */
    @JvmStatic
    fun addListener(view: View, springSystem: SpringSystem) {
        val listener = object : SpringSystemListener {
            override fun onBeforeIntegrate(springSystem: com.facebook.rebound.BaseSpringSystem) {}
            override fun onAfterIntegrate(springSystem: com.facebook.rebound.BaseSpringSystem) = view.invalidate()
        }
        frameListeners.put(view, listener)?.let { springSystem.removeListener(it) }
        springSystem.addListener(listener)
    }

    @JvmStatic
    fun removeListener(view: View, springSystem: SpringSystem) {
        frameListeners.remove(view)?.let { springSystem.removeListener(it) }
    }

    /** Drops the shared spring system's listeners and stops its springs (a screen going away). */
    @JvmStatic
    fun release() {
        frameListeners.clear()
        shared.removeAllListeners()
        shared.allSprings.forEach { it.setAtRest() }
    }
}
