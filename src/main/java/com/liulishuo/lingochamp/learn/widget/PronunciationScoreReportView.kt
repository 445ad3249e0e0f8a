/*
 * Draws a score chart. The layers are a jade background, an X of diagonal lines, a central block,
 * two concentric circles, four corner dots, an optional yellow diamond shaped by four sub-scores,
 * the total score in the centre, and four green labels. `onMeasure` derives the centre, radius and
 * dot offset from the view size, and `setData` stores the scores and calls `invalidate`. `onDraw`
 * reads both. If it runs before measurement, it draws with a zero radius at the origin.
 */
package com.liulishuo.lingochamp.learn.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Rect
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.View
import androidx.core.content.ContextCompat
import app.build.AppContextHolder
import app.build.BuildInfo
import app.ui.DensityUtils
import com.liulishuo.brick.util.FontUtils
import com.liulishuo.lingochamp.learn.R
import com.liulishuo.ui.utils.DrawUtils
import app.util3.dpToPxF
import app.melmetia.ScoreReport

/**
 * 发音评分报告
 *
 */
class PronunciationScoreReportView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    companion object {
        private val GREEN_COLOR = Color.parseColor("#FF00DB92")
        private val JADE_COLOR = DrawUtils.getColor(R.color.lc_jade)
        private val dotRadius = dpToPxF(3)
        private val cornerRadius = dpToPxF(12)
        private val labelPadding = dpToPxF(12)

        /**
         * When the total score is below this value, the diamond is not drawn.
         */
        private val SCORE_THRESHOLD = 30
    }

    /**
     * Holds the integer form of the total score, and only this value is compared against
     * `SCORE_THRESHOLD`.
     */
    private var score = 0

    private val strokeWidth: Float

    /**
     * `onMeasure` replaces this default with 8/9 of the radius.
     */
    private var dotOffsetMax = dpToPxF(80)

    private val yellowColor: Int
    private val translucentYellowColor: Int
    private val labelTextSize: Float

    /**
     * The same Path is reused on every draw and is reset before it is rebuilt.
     */
    private val diamondPath = Path()

    private var viewHeight = 0
    private var viewWidth = 0

    private var centerX = 0f
    private var centerY = 0f

    private val textBounds = Rect()

    /**
     * This is built from `scoreReport.score` before the `toInt` conversion that is stored in
     * `score`.
     */
    private var scoreText: String = "0"

    private var strokePaint: Paint
    private var textPaint: Paint
    private var diamondPaint: Paint
    private var scorePaint: Paint
    private var centerPaint: Paint

    /**
     * Set to a quarter of the width. It is the outer circle's radius and the full-scale length of
     * each diamond arm.
     */
    private var radius: Int = 0

    /**
     * Each sub-score is read as a percentage of `percentRadius`. `setData` maps `score1` to top,
     * `score2` to right, `score3` to left and `score4` to bottom.
     */
    private var scoreLeft: Int = 0
    private var scoreBottom: Int = 0
    private var scoreTop: Int = 0
    private var scoreRight: Int = 0


    init {
        strokeWidth = dpToPxF(2)

        yellowColor = DrawUtils.getColor(R.color.lc_yellow)
        // `and` and `or` apply left to right. The expression keeps the RGB bits of yellow and
        // replaces the alpha with 0x66, which is 102/255, about 40% opacity.
        translucentYellowColor = yellowColor and 0xFFFFFF or 0x66000000
        labelTextSize = dpToPxF(13)

        strokePaint = Paint(Paint.ANTI_ALIAS_FLAG)
        strokePaint.strokeWidth = 6f

        diamondPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            style = Paint.Style.FILL_AND_STROKE
            strokeWidth = this@PronunciationScoreReportView.strokeWidth
        }

        textPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            color = Color.parseColor("#CCFFFFFF")
            style = Paint.Style.FILL
            textSize = labelTextSize
        }

        // This measures only the first two characters, so the label string must be at least two
        // characters long or `getTextBounds` throws.
        textPaint.getTextBounds(resources.getString(R.string.learn_quiz_report_pronunciation), 0, 2, textBounds)

        scorePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            color = DrawUtils.getColor(R.color.lc_white)
            style = Paint.Style.FILL
            textSize = dpToPxF(40)
        }

        centerPaint = Paint().apply {
            xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_OVER)
            color = ContextCompat.getColor(context, R.color.lc_jade)
        }

        scorePaint.typeface = FontUtils.load(AppContextHolder.getString(R.string.font_gilroy_bold), context)
    }


    /**
     * Only the scores change here, not the geometry, so `invalidate` is enough and no re-measure
     * is requested.
     */
    fun setData(scoreReport: ScoreReport) {
        score = scoreReport.score.toInt()
        scoreTop = scoreReport.mScoreDetail.score1.toInt()
        scoreRight = scoreReport.mScoreDetail.score2.toInt()
        scoreLeft = scoreReport.mScoreDetail.score3.toInt()
        scoreBottom = scoreReport.mScoreDetail.score4.toInt()

        scoreText = scoreReport.score.toString()
        invalidate()
    }

    /**
     * Draws a green rounded box centred on (x, y). The box is as wide as the text plus
     * 2·`labelPadding` and 2·`labelPadding` tall. The label is then drawn centred on the box.
     */
    private fun drawLabel(canvas: Canvas, textPaint: Paint, label: String, x: Float, y: Float) {
        textPaint.textAlign = Paint.Align.LEFT

        textPaint.getTextBounds(label, 0, label.length, textBounds)

        GradientDrawable().apply {
            shape = GradientDrawable.RECTANGLE
            // The eight values are x/y pairs for the four corners. A 12dp radius on a 24dp-tall
            // box gives fully rounded ends.
            cornerRadii = floatArrayOf(cornerRadius, cornerRadius, cornerRadius, cornerRadius, cornerRadius, cornerRadius, cornerRadius, cornerRadius)
            setColor(GREEN_COLOR)
        }.also {
            it.setBounds((x - labelPadding - (textBounds.width() / 2)).toInt(),
                    (y - labelPadding).toInt(),
                    (x + labelPadding + (textBounds.width() / 2)).toInt(),
                    (y + labelPadding).toInt())
            it.draw(canvas)
        }

        // Subtracting the bounds' exact centre puts the glyphs' visual centre on (x, y). For
        // example, bounds from -30 to 0 give a centre Y of -15, so the baseline is placed at y +
        // 15.
        canvas.drawText(label, x - textBounds.exactCenterX(), y - textBounds.exactCenterY(), textPaint)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)


        // This fills the whole canvas first, and every later layer is painted over it.
        canvas.drawColor(JADE_COLOR)


        /**
         * 绘制粗钻石
         */
        strokePaint.color = GREEN_COLOR
        strokePaint.style = Paint.Style.STROKE
        strokePaint.strokeWidth = strokeWidth

        canvas.save()
        // Rotating by ±45° turns a vertical line of length 2·radius into a diagonal. The two
        // rotations together form an X whose ends touch the outer circle.
        canvas.rotate(45F, centerX, centerY)
        canvas.drawLine(centerX, centerY - radius, centerX, centerY + radius, strokePaint)
        canvas.restore()

        canvas.save()
        canvas.rotate(-45F, centerX, centerY)
        canvas.drawLine(centerX, centerY - radius, centerX, centerY + radius, strokePaint)
        canvas.restore()

        /**
         * 绘制底部色块
         */
        canvas.drawRect(centerX - dpToPxF(33), centerY - dpToPxF(25), centerX + dpToPxF(33), centerY + dpToPxF(25), centerPaint)

        strokePaint.strokeWidth = strokeWidth

        //绘制两个圆 外圆 内圆
        for (i in 0 until 2) {
            // With i = 0 the circle uses the full radius, and with i = 1 the radius minus 28dp.
            // For example, with radius 270px and 28dp = 84px, the inner radius is 186px.
            canvas.drawCircle(centerX, centerY, (radius - i * DensityUtils.dp2px(28f)).toFloat(), strokePaint)
        }

        // FILL makes the dots solid.
        strokePaint.style = Paint.Style.FILL
        //上 左 右 下 的小点
        canvas.drawCircle(centerX - dotOffsetMax, centerY - dotOffsetMax, dotRadius, strokePaint)
        canvas.drawCircle(centerX - dotOffsetMax, centerY + dotOffsetMax, dotRadius, strokePaint)
        canvas.drawCircle(centerX + dotOffsetMax, centerY - dotOffsetMax, dotRadius, strokePaint)
        canvas.drawCircle(centerX + dotOffsetMax, centerY + dotOffsetMax, dotRadius, strokePaint)


        if (score >= SCORE_THRESHOLD) {
            /**
             * 得分钻石 ，半透明黄
             */
            val percentRadius = radius - strokeWidth
            diamondPath.reset()
            diamondPath.moveTo(centerX, centerY - scoreTop / 100f * percentRadius)
            diamondPath.lineTo(centerX + scoreRight / 100f * percentRadius, centerY)
            diamondPath.lineTo(centerX, centerY + scoreBottom / 100f * percentRadius)
            diamondPath.lineTo(centerX - scoreLeft / 100f * percentRadius, centerY)
            diamondPath.close()
            canvas.save()
            // A −45° turn moves the top vertex to the upper-left label, right to upper-right,
            // bottom to lower-right and left to lower-left. The debug text below uses the same
            // layout.
            canvas.rotate(-45F, centerX, centerY)
            // A translucent fill is drawn first, then an opaque outline is drawn over the same
            // path.
            diamondPaint.color = translucentYellowColor
            diamondPaint.style = Paint.Style.FILL
            canvas.drawPath(diamondPath, diamondPaint)
            diamondPaint.style = Paint.Style.STROKE
            diamondPaint.color = yellowColor
            canvas.drawPath(diamondPath, diamondPaint)
            canvas.restore()
        }


        DrawUtils.drawTextCentered(canvas, scorePaint, scoreText, centerX, centerY)


        // This places each label's centre in the margin beside the circle. For example, with width
        // 1080, radius 270 and 18dp = 54px: ((1080−540)/2 − 54)/2 + 270 = 378.
        val labelOffsetX = ((viewWidth - radius * 2) / 2 - dpToPxF(18)) / 2 + radius
        val labelOffsetY = radius + dpToPxF(12)
        textPaint.textSize = labelTextSize
        drawLabel(canvas, textPaint, resources.getString(R.string.learn_quiz_report_pronunciation), centerX - labelOffsetX, centerY - labelOffsetY)
        drawLabel(canvas, textPaint, resources.getString(R.string.learn_quiz_report_rhythm), centerX + labelOffsetX, centerY - labelOffsetY)

        drawLabel(canvas, textPaint, resources.getString(R.string.learn_quiz_report_fluency), centerX - labelOffsetX, centerY + labelOffsetY)
        drawLabel(canvas, textPaint, resources.getString(R.string.learn_quiz_report_correctness), centerX + labelOffsetX, centerY + labelOffsetY)


        // In debug builds, each raw sub-score is printed 30dp from its label, toward the vertical
        // centre.
        if (BuildInfo.isDebugMode()) {

            DrawUtils.drawTextCentered(canvas, textPaint, scoreTop.toString(), centerX - labelOffsetX, centerY - labelOffsetY + dpToPxF(30))
            DrawUtils.drawTextCentered(canvas, textPaint, scoreRight.toString(), centerX + labelOffsetX, centerY - labelOffsetY + dpToPxF(30))

            DrawUtils.drawTextCentered(canvas, textPaint, scoreLeft.toString(), centerX - labelOffsetX, centerY + labelOffsetY - dpToPxF(30))
            DrawUtils.drawTextCentered(canvas, textPaint, scoreBottom.toString(), centerX + labelOffsetX, centerY + labelOffsetY - dpToPxF(30))


        }


    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        viewHeight = measuredHeight
        viewWidth = measuredWidth

        centerX = viewWidth / 2f
        // Subtracting 40dp lifts the centre above the vertical middle, leaving space at the
        // bottom.
        centerY = (viewHeight - dpToPxF(40)) / 2f
        radius = viewWidth / 4

        //最大偏移量
        dotOffsetMax = radius * 8f / 9
    }
}
