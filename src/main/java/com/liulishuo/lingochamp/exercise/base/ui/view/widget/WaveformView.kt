/*
 * Draws four animated sine curves across the view's width. The first curve has a thicker stroke,
 * and the others are thinner and fade; all of them share a horizontal green gradient. The height
 * of the curves follows the value passed to setAmplitude. Every onDraw shifts the phase and calls
 * invalidate, so the curves keep moving for as long as the view is drawn.
 */
package com.liulishuo.lingochamp.exercise.base.ui.view.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.Path
import android.graphics.Shader
import android.util.AttributeSet
import android.view.View
import androidx.core.content.ContextCompat
import app.ui.DensityUtils
import com.liulishuo.lingochamp.exercise.R
import com.liulishuo.ui.utils.DrawUtils
import kotlin.math.PI
import kotlin.math.pow
import kotlin.math.sin

/**
 * 波形换动画
 *
 */
class WaveformView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {


    private val primaryStrokeWidth = DensityUtils.dp2px(context, 2f)
    private val secondaryStrokeWidth = DensityUtils.dp2px(context, 1f)
    /**
     * This colour is applied to both paints, but once the gradient shader is set it supplies the
     * colour, while the paint alpha still fades the secondary curves.
     */
    private var strokeColor: Int

    /**
     * The floor of 0.05 keeps a small wave visible even when the input is silent.
     */
    private var amplitude = 0.05f
    private val stepSize = 30
    private val waveCount = 4
    private val frequency = 0.1875f
    private val phaseStep = -0.2f

    /**
     * The phase starts one step in and drops by 0.2 rad every frame.
     */
    private var phase = phaseStep
    private var gradient: LinearGradient? = null

    private val primaryPaint = Paint()
    private val secondaryPaint = Paint()
    private val wavePath = Path()

    init {
        strokeColor = ContextCompat.getColor(context, R.color.green)
        initPaints()
    }

    private fun initPaints() {
        primaryPaint.strokeWidth = primaryStrokeWidth.toFloat()
        primaryPaint.isAntiAlias = true
        primaryPaint.style = Paint.Style.STROKE
        primaryPaint.color = strokeColor

        secondaryPaint.strokeWidth = secondaryStrokeWidth.toFloat()
        secondaryPaint.isAntiAlias = true
        secondaryPaint.style = Paint.Style.STROKE
        secondaryPaint.color = strokeColor
    }

    fun setAmplitude(value: Float) {
        // Zero or negative input becomes 0.05. No invalidate is needed here, because onDraw
        // already redraws every frame.
        amplitude = value.coerceAtLeast(0.05f)
    }

    override fun onDraw(canvas: Canvas) {

        // The gradient is created once, on the first draw, when the measured width is known.
        if (gradient == null) {
            gradient = LinearGradient(0f, 0f, measuredWidth.toFloat(), 0f,
                DrawUtils.getColor(R.color.lc_jade),
                DrawUtils.getColor(R.color.pt_gradient_end_green), Shader.TileMode.CLAMP)
            primaryPaint.shader = gradient
            secondaryPaint.shader = gradient
        }
        val width = this.width
        val height = this.height
        val centerY = height / 2f
        val centerX = width / 2f
        // For a height of 200, centerY is 100, so the peak amplitude factor is 100/4 − 4 = 21 px.
        val waveMaxAmplitude = (centerY / 4f) - 4f
        val currentAmplitude = amplitude

        var half: Int
        var progress: Float
        var normedAmplitude: Float
        var alpha: Float

        for (i in 0 until waveCount) {
            half = width
            // For i = 0, 1, 2 and 3, progress is 1, 0.75, 0.5 and 0.25. normedAmplitude is then 1,
            // 0.625, 0.25 and −0.125 times the amplitude, so the last curve is inverted. alpha is
            // 1, 0.83, 0.67 and 0.5, giving secondary alphas of about 212, 170 and 127.
            progress = 1f - i * 1f / waveCount
            normedAmplitude = (1.5f * progress - 0.5f) * currentAmplitude
            alpha = ((progress / 3f * 2f) + (1f / 3)).coerceAtMost(1f)
            // The first curve uses primaryPaint and keeps its full alpha.
            if (i != 0) {
                secondaryPaint.alpha = (255 * alpha).toInt()
            }

            wavePath.reset()
            var x: Int = 0
            // Points are 30 px apart, and the loop runs until x reaches width + 30, so the last
            // point lies at or past the right edge.
            while (x < half + stepSize) {
                // This parabolic envelope is 1 at the centre and 0 at both edges. With a width of
                // 600, x = 150 gives 1 − 0.25 = 0.75.
                val scaling = 1f - (1 / centerX * (x - centerX)).pow(2)
                // At x = width the sine argument is 33.75/π ≈ 10.74 rad, about 1.7 cycles across
                // the view, plus the current phase.
                val y = scaling * waveMaxAmplitude * normedAmplitude * sin(180f * x * frequency / (half * PI) + phase).toFloat() + centerY
                if (x == 0) {
                    wavePath.moveTo(x.toFloat(), y)
                } else {
                    wavePath.lineTo(x.toFloat(), y)
                }
                x += stepSize
            }
            if (i == 0) {
                canvas.drawPath(wavePath, primaryPaint)
            } else {
                canvas.drawPath(wavePath, secondaryPaint)
            }
        }
        // Lowering the phase each frame moves the curves to the right.
        phase += phaseStep
        // Calling invalidate from onDraw schedules the next frame, which drives the animation.
        invalidate()
    }

    companion object
}
