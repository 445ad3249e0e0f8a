/*
 * A text view that paints its text through a Shader. getShader picks shaderFactory first, then
 * shaderGenerator, then a LinearGradient built from startColor, endColor and angle over the text's
 * bounds. That gradient is cached until the bounds change, and onDraw installs the result on the
 * paint before the text is drawn.
 */
package com.liulishuo.ui.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.RectF
import android.graphics.Shader
import android.util.AttributeSet
import com.liulishuo.ui.R

open class GradientTextView
constructor(context: Context, attrs: AttributeSet?) : CustomFontTextView(context, attrs) {

    private var cachedShader: Shader? = null
    // 当前的文本尺寸
    private val cachedBounds = RectF()
    // 测量文本尺寸时使用
    private val measuredBounds = RectF()

    /**
     * 渲染色的起始色，如果 angle 为 0，则由左至有进行渐变
     */
    private var startColor = 0
    /**
     *  渲染色的结束色
     */
    private var endColor = 0
    /**
     *  从左往右的度数，由此计算出渐变色的方向
     */
    private var angle = 0


    init {
        if (attrs != null) {
            val typedArray = context.obtainStyledAttributes(attrs, R.styleable.GradientTextView)
            startColor = typedArray.getColor(R.styleable.GradientTextView_start_color, Color.TRANSPARENT)
            endColor = typedArray.getColor(R.styleable.GradientTextView_end_color, Color.TRANSPARENT)
            angle = typedArray.getInt(R.styleable.GradientTextView_angle, 0)
            typedArray.recycle()
        }
    }

    // Unions the layout's line boxes, stopping at the first line whose top is at or below the
    // view's height. Each line's left is its right minus its width, so a line ending at 100 with
    // width 80 starts at 20.
    private fun computeTextBounds(bounds: RectF) {
        bounds.setEmpty()
        if (layout == null || layout.lineCount < 1) return

        for (i in 0 until layout.lineCount) {
            // 如果出现文字偏移到到该 line 按照高度一行都放不下的情况
            val top = layout.getLineTop(i)
            if (top >= this.height) break
            bounds.top = Math.min(bounds.top, top.toFloat())
            // 取所有line中 right 属性中较大的一个
            val right = layout.getLineRight(i)
            bounds.right = Math.max(bounds.right, right)

            // 这里要注意，每一行left都是从0开始计算，因此要计算出总的最小值，可能要算上paddingLeft
            var left = right - layout.getLineWidth(i)
            // The first line replaces the empty bounds' left of 0 instead of taking a minimum with
            // it.
            if (i != 0) {
                left = Math.min(bounds.left, left)
            }
            bounds.left = left

            bounds.bottom = Math.max(bounds.bottom, layout.getLineBottom(i).toFloat())
        }
    }

    private fun getShader(): Shader? {
        var createShader = false
        shaderFactory?.let{
            return it.createShader(this)
        }
        shaderGenerator?.let{
            return it.invoke(this)
        }
        // A transparent start or end color skips building and returns whatever is cached, which is
        // null until a gradient has been built.
        if( startColor == Color.TRANSPARENT || endColor == Color.TRANSPARENT) return cachedShader
        computeTextBounds(measuredBounds)
        // RectF equality compares all four edges, so a new gradient is built only when the text
        // bounds move or resize.
        if (measuredBounds != cachedBounds) {
            cachedBounds.set(measuredBounds)
            createShader = true
        }
        if (createShader) {
            val left = cachedBounds.left
            val right = cachedBounds.right
            val top = cachedBounds.top
            val bottom = cachedBounds.bottom
            // 0 or less runs left to right, 1 to 45 runs bottom-left to top-right, 46 to 90 runs
            // top to bottom, and above 90 runs top-left to bottom-right. For example, 30 gives the
            // upward diagonal.
            cachedShader = when {
                angle <= 0 -> {
                    LinearGradient(left, top, right, top, startColor, endColor, Shader.TileMode.CLAMP)
                }
                angle <= 45 -> {
                    LinearGradient(left, bottom, right, top, startColor, endColor, Shader.TileMode.CLAMP)
                }
                angle <= 90 -> {
                    LinearGradient(left, top, left, bottom, startColor, endColor, Shader.TileMode.CLAMP)
                }
                else -> {
                    LinearGradient(left, top, right, bottom, startColor, endColor, Shader.TileMode.CLAMP)
                }
            }
        }
        return cachedShader
    }

    fun setGradientColors(start: Int, end: Int) {
        startColor = start
        endColor = end
        // Clearing both caches makes the next draw rebuild the gradient even when the bounds are
        // unchanged.
        cachedBounds.setEmpty()
        cachedShader = null
        invalidate()
    }

    override fun onDraw(canvas: Canvas?) {
        // 重点 修改paint.shader
        paint.shader = getShader()
        if (paint.shader != null) {
            // A shader replaces the paint color's RGB, but the color's alpha still applies, so
            // opaque white keeps the gradient at full strength.
            setTextColor(Color.WHITE)
        }
        super.onDraw(canvas)
    }


    private var shaderFactory: ShaderFactory? = null

    @Deprecated(message = "建议使用 shaderGenerator，shaderGenerator 可以直接使用 lambda 表达式进行创建")
    fun setShaderGenerate(generate: ShaderFactory) {
        this.shaderFactory = generate
    }

    // Consulted only when no ShaderFactory is set. Returning null also skips the color gradient,
    // so the text draws without a shader.
    var shaderGenerator:((GradientTextView) -> Shader?)? = null

    /**
     * 文字渐变色回调方法
     */
    interface ShaderFactory {
        fun createShader(view: GradientTextView): Shader?
    }
}
