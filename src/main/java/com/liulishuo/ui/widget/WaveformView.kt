package com.liulishuo.ui.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.util.AttributeSet
import android.view.View
import androidx.core.content.ContextCompat
import com.liulishuo.ui.R
import kotlin.math.sin
import app.log.UiLog

class WaveformView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(
    context,
    attrs,
    defStyleAttr
) {
    /**
     * springiness of the graph
     */
    private var amplitude: Float
    private var phase: Float

    /**
     * color of the stroke
     */
    private var color = 0
    private val mainStrokeWidth = 3f
    private val sideStrokeWidth = 1f

    /**
     * the density of wave
     * The smaller the step is, the denser the wave will be.
     */
    private val step = 30

    /**
     * The waves's counts in one view
     */
    private val waveCount = 4

    /**
     * The frequency of wave
     */
    private val frequency = 0.1875f

    /**
     * The velocity of wave
     */
    private val phaseSpeed = -0.2f

    /**
     * The paint object for draw the main wave
     */
    private val mainPaint: Paint = Paint()

    /**
     * The paint object for draw the sub waves
     */
    private val sidePaint: Paint = Paint()

    /**
     * The  object for do the path running
     */
    private val path: Path = Path()
    private fun initPaints() {
        color = ContextCompat.getColor(context, R.color.lc_jade)
        mainPaint.strokeWidth = mainStrokeWidth //设置手画的线的大小
        mainPaint.isAntiAlias = true
        mainPaint.style = Paint.Style.STROKE
        mainPaint.color = color
        sidePaint.strokeWidth = sideStrokeWidth //设置手画的线的大小
        sidePaint.isAntiAlias = true
        sidePaint.style = Paint.Style.STROKE
        sidePaint.color = color
    }

    fun setAmplitude(amplitude: Double) {
        // Floored at 0.05 so the wave never goes flat.
        this.amplitude = Math.max(amplitude, minAmplitude.toDouble()).toFloat()
        UiLog.info(this, "updateAmplitude = %f ", this.amplitude)
    }

    override fun onDraw(canvas: Canvas) {
        val width = width
        val height = height
        for (waveIdx in 0 until waveCount) {
            //define the start position of wave
            val centerHeight = height / 2f
            val centerWidth = width / 2f
            // Wave height peaks at a quarter of the view height, less 4px.
            val amplitudeScale = centerHeight / 2 - adder
            // map [WAVE_COUNT-1,0] to [0f,1f] we assume wave count is equal to wave Idx
            val tempTransformFactor = 1f - (waveIdx * 1f / waveCount)
            // map [0f,1f] to [-0.5f, 1f]
            val factor = 1.5f * tempTransformFactor - 0.5f
            //assume there has always not be ZERO wave count
            val waveAmplitude = amplitude * factor
            //Transparency
            val alpha = tempTransformFactor / 3f * 2f + 1f / 3f
            val alpha1 = Math.min(1.0, alpha.toDouble()).toFloat()
            if (waveIdx != 0) {
                sidePaint.alpha = (alpha1 * 255).toInt()
            }
            path.reset()
            var x = 0
            // Runs one step past width so the path reaches the right edge.
            while (x < width + step) {
                val currentWaveAmplitude = waveAmplitude
                val relX = x - centerWidth
                // Parabola that is 1 at the centre and 0 at both edges, pinning the wave ends to
                // the middle line.
                val scaling =
                    1 - Math.pow((relX * (1 / centerWidth)).toDouble(), 2.0).toFloat()
                val y =
                    height / 2f +
                            scaling * amplitudeScale * currentWaveAmplitude *
                            sin(x * 180f * frequency / (width * Math.PI) + phase).toFloat()
                if (x == 0) {
                    path.moveTo(x.toFloat(), y)
                } else {
                    path.lineTo(x.toFloat(), y)
                }
                x += step
            }
            if (waveIdx == 0) {
                canvas.drawPath(path, mainPaint)
            } else {
                canvas.drawPath(path, sidePaint)
            }
        }
        // Shifts phase each frame and requests the next one, so the wave animates for as long as
        // it is drawn.
        phase += phaseSpeed
        invalidate()
    }

    companion object {
        /**
         * The minimum amplitude of wave
         */
        private const val minAmplitude = 0.05f
        private const val adder = 4f
    }

    init {
        //Sets the springiness of the initial wave.
        amplitude = minAmplitude
        phase = phaseSpeed
        initPaints()
    }
}
