/*
 * Draws a circular progress indicator over a text view's own content. It draws up to three arcs in
 * one shared oval: an optional full background circle, a secondary arc and the primary arc, each
 * swept from the start angle in proportion to value / max. The init block first builds the paints
 * with defaults, then overrides them from XML attributes. onSizeChanged fits the oval to the view,
 * and onDraw only reads that state. The max, progress and secondaryProgress setters clamp their
 * values and invalidate, so the next onDraw shows the change.
 */
package com.liulishuo.ui.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import com.liulishuo.ui.R

class RoundProgressBar(context: Context, attrs: AttributeSet) : AppCompatTextView(context, attrs) {

    /**
     * 画实心圆的画笔
     */
    private lateinit var roundPaint: Paint
    /**
     * Draws the secondary arc; its color is the primary color's RGB with a fixed alpha byte, set
     * both in init and in setPaintColor.
     */
    private lateinit var secondaryPaint: Paint
    /**
     * Draws the full background circle when showBottom is set; its color comes from the
     * background_color attribute.
     */
    private lateinit var bottomPaint: Paint

    /**
     * 画空心圆的画笔
     */
    private lateinit var framePaint: Paint

    /**
     * Angle in degrees where every arc starts; initPaints sets -90, the top of the circle on an
     * Android canvas, so the arcs grow clockwise from twelve o'clock.
     */
    private var startAngle = 0

    /**
     * 背景色
     */
    private var backgroundColor = 0


    /**
     * 笔的宽度
     */
    private var paintWidth = 0f

    /**
     * 画笔的颜色
     */
    private var paintColor = 0

    /**
     * 控制空心或者实心圆
     */
    private var fill = false

    /**
     * 圆环的内边距
     */
    private var insideInterval = 0

    /**
     * 进度的最大值，初始化时直接赋值，不经过 setter 的校验
     */
    private var maxValue = 0
    /**
     * Stores at least 1, so values set through this setter keep the divisor in onDraw non-zero,
     * then pulls both progress values down to the new maximum; for example setting 0 stores 1, and
     * a progress of 50 becomes 1.
     */
    var max: Int
        get() = maxValue
        set(re) {
            maxValue = re.coerceAtLeast(1)
            if (progress > maxValue) {
                progress = maxValue
            }
            if (secondaryProgress > maxValue) {
                secondaryProgress = maxValue
            }
            invalidate()
        }

    /**
     * Clamped to 0..max on every set, so 150 with max 100 stores 100 and -5 stores 0; the clamp
     * reads max, so set max first when changing both.
     */
    var progress: Int = 0
        set(progress) {
            field = progress
            if (field < 0) {
                field = 0
            }
            //判断传来的进度是否大于最大值
            if (field > max) {
                field = max
            }
            invalidate()
        }
    /**
     * Clamped the same way as progress, and drawn under the primary arc from the same start angle.
     */
    var secondaryProgress: Int = 0
        set(secondaryProgress) {
            field = secondaryProgress
            if (field < 0) {
                field = 0
            }
            if (field > max) {
                field = max
            }
            invalidate()
        }
    private var showBottom = false
    /**
     * Initial progress read from the rb_defaultvalue attribute and applied in onFinishInflate
     * through the clamping setter.
     */
    private var defaultValue = 0

    /**
     * Bounds shared by all three arcs; it is created in initPaints and sized only in
     * onSizeChanged.
     */
    private lateinit var roundOval: RectF

    /**
     * super draws the text first, then the arcs go on top in the order background, secondary,
     * primary, so the primary covers the secondary where they overlap. With progress 25 and max
     * 100 the sweep is 360 * 0.25 = 90 degrees starting from -90. Passing fill as useCenter gives
     * pie wedges when filled and open rings when stroked.
     */
    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (showBottom) {
            canvas.drawArc(roundOval, 0F, 360F, fill, bottomPaint)
        }
        val secondaryProgressAngle = 360 * (secondaryProgress / max.toFloat())
        canvas.drawArc(
            roundOval, startAngle.toFloat(), secondaryProgressAngle, fill,
            secondaryPaint
        )
        val progressAngle = 360 * (progress / max.toFloat())
        canvas.drawArc(
            roundOval, startAngle.toFloat(), progressAngle, fill,
            roundPaint
        )
    }

    /**
     * Only a positive default is applied, so 0 leaves progress at the value set during init.
     */
    override fun onFinishInflate() {
        super.onFinishInflate()
        if (defaultValue > 0) {
            progress = defaultValue
        }
    }

    /**
     * Insets the oval by half the stroke so the stroke stays inside the view. When insideInterval
     * is non-zero, padding is ignored and the inset is paintWidth / 2 + insideInterval: a width of
     * 8 and an interval of 4 on a 100 px view give 8..92. Otherwise the padding is added to half
     * the stroke.
     */
    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        if (insideInterval != 0) {
            val inside = paintWidth / 2 + insideInterval
            roundOval.set(inside, inside, w - inside, h - inside)
        } else {
            val inside = paintWidth / 2
            roundOval.set(
                paddingLeft + inside,
                paddingTop + inside,
                w - paddingRight - inside,
                h - paddingBottom - inside
            )
        }
    }

    /**
     * Sets the defaults that the init block then partly overrides; it must run first so the
     * lateinit paints and the oval exist before attributes or setters touch them.
     */
    private fun initPaints() {
        framePaint = Paint().apply {
            isAntiAlias = true
        }.apply {
            style = Paint.Style.STROKE
            strokeWidth = 0f
        }
        paintWidth = 0f
        paintColor = -0x3400

        roundPaint = Paint().apply {
            isAntiAlias = true
        }.apply {
            style = Paint.Style.FILL
            strokeWidth = paintWidth
            color = paintColor
        }
        secondaryPaint = Paint().apply {
            isAntiAlias = true
        }.apply {
            style = Paint.Style.FILL
            strokeWidth = paintWidth
            // Keeps the RGB bits of paintColor and replaces the alpha byte with a fixed value,
            // giving a translucent version of the primary color.
            color = 0x66000000 or (paintColor and 0x00FFFFFF)
        }

        bottomPaint = Paint().apply {
            isAntiAlias = true
        }.apply {
            style = Paint.Style.FILL
            strokeWidth = paintWidth
            color = -0x777778
        }
        startAngle = -90
        maxValue = 100
        fill = true
        showBottom = true
        progress = 0
        insideInterval = 0
        secondaryProgress = 0
        roundOval = RectF()
    }

    /**
     * Changes only the stroke of the three drawing paints; roundOval keeps the inset computed from
     * the old width until onSizeChanged runs again.
     */
    fun setPaintWidth(width: Float) {
        paintWidth = width
        roundPaint.strokeWidth = width
        secondaryPaint.strokeWidth = width
        bottomPaint.strokeWidth = width
    }

    /**
     * Derives the secondary color from the new color using the same alpha replacement as init.
     */
    fun setPaintColor(color: Int) {
        roundPaint.color = color
        secondaryPaint.color = 0x66000000 or (color and 0x00FFFFFF)
    }

    /**
     * initPaints has to come first because the lines below assign into the lateinit paints.
     */
    init {
        initPaints()
        val array = context.obtainStyledAttributes(attrs, R.styleable.RoundProgressBar)
        backgroundColor = array.getColor(
            R.styleable.RoundProgressBar_background_color,
            Color.GRAY
        )
        bottomPaint.color = backgroundColor
        maxValue = array.getInt(R.styleable.RoundProgressBar_max, 100)
        fill = array.getBoolean(R.styleable.RoundProgressBar_fill, true)
        if (!fill) {
            roundPaint.style = Paint.Style.STROKE
            secondaryPaint.style = Paint.Style.STROKE
            bottomPaint.style = Paint.Style.STROKE
        }
        insideInterval = array.getInt(R.styleable.RoundProgressBar_inside_interval, 0)
        showBottom = array.getBoolean(R.styleable.RoundProgressBar_show_bottom, true)
        paintWidth = array.getDimension(R.styleable.RoundProgressBar_paint_width, 5f)
        // In fill mode the arcs are FILL wedges, so any paint_width attribute is dropped and the
        // stroke is 0; onSizeChanged then insets only by padding or by insideInterval.
        if (fill) {
            paintWidth = 0f
        }
        roundPaint.strokeWidth = paintWidth
        secondaryPaint.strokeWidth = paintWidth
        bottomPaint.strokeWidth = paintWidth
        paintColor = array.getColor(
            R.styleable.RoundProgressBar_paint_color,
            -0x3400
        )
        roundPaint.color = paintColor
        secondaryPaint.color = 0x66000000 or (paintColor and 0x00FFFFFF)
        defaultValue = array.getInt(R.styleable.RoundProgressBar_rb_defaultvalue, 0)
        array.recycle()
    }
}
