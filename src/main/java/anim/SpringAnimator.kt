package anim

import android.view.View
import com.facebook.rebound.SimpleSpringListener
import com.facebook.rebound.Spring
import com.facebook.rebound.SpringConfig
import com.facebook.rebound.SpringSystem

/**
 * A Rebound spring driving one view property of its targets (the app's animation helpers, written
 * from their callers). Set up with target/config/from/startDelay/endAction, then run with
 * animateTo(value) or start() (which runs to the animator's resting value).
 */
abstract class SpringAnimator<T : SpringAnimator<T>>(private val springSystem: SpringSystem) {
    private val targets = ArrayList<View>()
    private var config: SpringConfig = AnimUtils.defaultConfig()
    private var velocity = 0.0
    private var fromValue: Double? = null
    private var toValue: Double? = null
    private var delayMillis = 0L
    private var startAction: Runnable? = null
    private var endAction: Runnable? = null

    /** The value start() runs to. */
    protected abstract val restValue: Double

    /** Writes one frame's value to the view. */
    protected abstract fun apply(view: View, value: Float)

    /** The view's current value, used when no from value is set. */
    protected abstract fun current(view: View): Float

    /** Called for each target just before the spring starts. */
    protected open fun begin(view: View) {}

    @Suppress("UNCHECKED_CAST")
    private fun self(): T = this as T

    fun target(vararg views: View?): T = self().also { views.filterNotNullTo(targets) }

    fun config(tension: Number, friction: Number, velocity: Number): T = self().also {
        config = SpringConfig.fromOrigamiTensionAndFriction(tension.toDouble(), friction.toDouble())
        this.velocity = velocity.toDouble()
    }

    fun springConfig(tension: Number, friction: Number, velocity: Number): T = config(tension, friction, velocity)

    fun from(value: Number): T = self().also { fromValue = value.toDouble() }

    fun fromValue(value: Number): T = from(value)

    fun startDelay(millis: Number): T = self().also { delayMillis = millis.toLong() }

    fun delay(millis: Number): T = startDelay(millis)

    /** Sets the value start() runs to (instead of the resting value). */
    fun to(value: Number): T = self().also { toValue = value.toDouble() }

    fun startFrom(value: Number) = from(value).start()

    fun startAction(action: Runnable?): T = self().also { startAction = action }

    fun endAction(action: Runnable?): T = self().also { endAction = action }

    fun withEndAction(action: Runnable?): T = endAction(action)

    fun onEnd(action: Runnable?): T = endAction(action)

    fun start() = animateTo(toValue ?: restValue)

    fun animateTo(value: Number) {
        val first = targets.firstOrNull()
        if (first == null) {
            endAction?.run()
            return
        }
        val run = Runnable {
            startAction?.run()
            val spring: Spring = springSystem.createSpring().setSpringConfig(config)
            targets.forEach { begin(it) }
            val from = fromValue ?: current(first).toDouble()
            targets.forEach { apply(it, from.toFloat()) }
            spring.setCurrentValue(from).setVelocity(velocity)
            spring.addListener(object : SimpleSpringListener() {
                override fun onSpringUpdate(spring: Spring) {
                    val v = spring.currentValue.toFloat()
                    targets.forEach { apply(it, v) }
                }

                override fun onSpringAtRest(spring: Spring) {
                    spring.destroy()
                    endAction?.run()
                }
            })
            if (spring.endValue == value.toDouble() && spring.isAtRest()) {
                spring.destroy()
                endAction?.run()
            } else {
                spring.setEndValue(value.toDouble())
            }
        }
        if (delayMillis > 0) first.postDelayed(run, delayMillis) else run.run()
    }
}
