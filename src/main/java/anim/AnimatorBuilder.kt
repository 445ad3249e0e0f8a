package anim

import android.view.View
import com.facebook.rebound.SpringSystem

/**
 * Springs the targets' translation and rotation from where they are (or from the given start) to
 * the given end values. The spring runs a progress from 0 to 1 between them.
 */
class AnimatorBuilder(springSystem: SpringSystem) : SpringAnimator<AnimatorBuilder>(springSystem) {
    override val restValue = 1.0

    private var fromY: Float? = null
    private var toX: Float? = null
    private var toY: Float? = null
    private var toRotation: Float? = null
    private val starts = HashMap<View, FloatArray>()

    init {
        from(0)
    }

    override fun begin(view: View) {
        fromY?.let { view.translationY = it }
        starts[view] = floatArrayOf(view.translationX, view.translationY, view.rotation)
    }

    override fun apply(view: View, value: Float) {
        val start = starts[view] ?: return
        toX?.let { view.translationX = start[0] + (it - start[0]) * value }
        toY?.let { view.translationY = start[1] + (it - start[1]) * value }
        toRotation?.let { view.rotation = start[2] + (it - start[2]) * value }
    }

    override fun current(view: View) = 0f

    /** Slides in from the given vertical offset to the layout position. */
    fun fromTranslationY(value: Number) = also { fromY = value.toFloat(); toY = 0f }

    fun toTranslationY(value: Number) = also { toY = value.toFloat() }

    fun translateX(value: Number) = also { toX = value.toFloat() }

    fun translateY(value: Number) = also { toY = value.toFloat() }

    fun rotation(value: Number) = also { toRotation = value.toFloat() }

    companion object {
        @JvmStatic
        fun create(springSystem: SpringSystem) = AnimatorBuilder(springSystem)
    }
}
