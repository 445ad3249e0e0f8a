/*
 * Draws a bar chart of eight goal levels for picking a target. Each bar is taller than the one
 * before, and a text label sits under each bar. updateLevels stores the current, selected and flag
 * levels and schedules a redraw. onMeasure keeps the given width, fixes its own height, and splits
 * the width into bar and gap widths. onDraw then loops over levels 1 to 8, placing each bar from
 * those widths. Bars from the current level up to the selected level are drawn bright, the
 * selected level gets a star and a white label, and a flag marks flagLevel while the selection is
 * below it.
 */
package com.liulishuo.lingochamp.mine.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.graphics.Shader
import android.graphics.drawable.BitmapDrawable
import android.util.AttributeSet
import android.view.View
import androidx.core.content.ContextCompat
import app.build.AppContextHolder
import com.liulishuo.ui.utils.DrawUtils
import com.liulishuo.brick.util.FontUtils
import com.liulishuo.lingochamp.mine.R
import app.ui.DensityUtils

class PerformanceGoalView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {
    private var mHeight = 0
    private var mWidth = 0
    /**
     * Set only in onMeasure, so each stays 0 until the first measure pass; until then every bar
     * has zero width.
     */
    private var columnWidth = 0F
    private var barWidth = 0F
    private var barBottom = 0

    private var currentLevel = 0
    private var selectedLevel = 1
    private var flagLevel = 8

    /**
     * The resource must be a bitmap drawable, because the cast fails for any other drawable type.
     * Its bitmap is drawn directly in drawStarIcon.
     */
    private val starDrawable: BitmapDrawable = ContextCompat.getDrawable(context, R.drawable.mine_ic_premium_little_star) as BitmapDrawable

    private val flagDrawable: BitmapDrawable = ContextCompat.getDrawable(context, R.drawable.mine_ic_premium_flag) as BitmapDrawable

    private val barRect = RectF()

    private val barPaint: Paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val barPath = Path()
    private val strokePaint: Paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        strokeWidth = DensityUtils.dpToPxFloat(4)
        strokeCap = Paint.Cap.ROUND
        style = Paint.Style.STROKE
    }

    private val mTextPaint: Paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        typeface = FontUtils.loadTypeface(AppContextHolder.getString(R.string.font_gilroy_bold), context)
        color = DrawUtils.getColor(R.color.lc_50_white)
        style = Paint.Style.FILL
        textSize = DensityUtils.dpToPxFloat(12)
    }

    private val iconPaint = Paint(Paint.ANTI_ALIAS_FLAG)

    /**
     * Only the drawing depends on these values, not the size, so a redraw is enough and no
     * re-layout is requested. postInvalidate can also be called from a non-UI thread.
     */
    fun updateLevels(currentLevel: Int, selectedLevel: Int, flagLevel: Int) {
        this.currentLevel = currentLevel
        this.selectedLevel = selectedLevel
        this.flagLevel = flagLevel
        postInvalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        for (level in 1..8) {
            // Example: with a width of 1080 px, columnWidth is 40 and barWidth is 100, so each bar
            // starts 140 px after the previous one. Level 8 starts at 980 and ends exactly at
            // 1080.
            val barLeft = (level - 1) * (barWidth + columnWidth)
            // Level 1 rises topPadding (40 dp) above barBottom, and each later level adds another
            // 30 dp. Level 8 is therefore 250 dp tall, equal to maxBarHeight, and its top lands at
            // y = flag height, leaving room for the flag above it.
            val barTop = barBottom - topPadding - hPadding * (level - 1)
            drawLevelBar(canvas, level, barLeft, barTop)
            drawLevelLabel(canvas, level, barLeft)
            drawStarIcon(canvas, level, barLeft, barTop)
            drawFlagIcon(canvas, level, barLeft, barTop)
        }

    }


    private fun drawLevelBar(canvas: Canvas, index: Int, barLeft: Float, barTop: Float) {
        barRect.apply {
            left = barLeft
            top = barTop
            right = barLeft + barWidth
            bottom = barBottom.toFloat()
        }
        barPaint.style = Paint.Style.FILL
        // A bar is bright when it lies between currentLevel and selectedLevel, inclusive. For
        // example, with current 3 and selected 5, bars 3, 4 and 5 are bright. If selectedLevel is
        // below currentLevel, no bar is bright.
        if (currentLevel <= index && selectedLevel >= index) {
            // The gradient runs from transparent at the bar's bottom to the full colour at its
            // top. A new shader is created for each bar on every draw, because the coordinates
            // differ from bar to bar.
            barPaint.shader = LinearGradient(barLeft, barBottom.toFloat(), barLeft, barTop, DrawUtils.getColor(R.color.lc_transparent), DrawUtils.getColor(R.color.lc_white), Shader.TileMode.CLAMP)
        } else {
            barPaint.shader = LinearGradient(barLeft, barBottom.toFloat(), barLeft, barTop, DrawUtils.getColor(R.color.lc_transparent), DrawUtils.getColor(R.color.lc_20_white), Shader.TileMode.CLAMP)
        }
        canvas.drawRoundRect(barRect, DensityUtils.dpToPxFloat(4), DensityUtils.dpToPxFloat(4), barPaint)
    }

    private fun drawLevelLabel(canvas: Canvas, index: Int, barLeft: Float) {
        // Centres the label in the bottom labelHeight strip of the view, below the bottomPadding
        // gap under the bars.
        val labelCenterY = mHeight - (labelHeight / 2)
        val labelCenterX = barLeft + barWidth / 2
        // mTextPaint is shared by all labels, so both branches must set the colour; otherwise the
        // previous label's colour would carry over.
        if (index == selectedLevel) {
            mTextPaint.color = DrawUtils.getColor(R.color.lc_white)
        } else {
            mTextPaint.color = DrawUtils.getColor(R.color.lc_50_white)
        }
        val levelTxt = AppContextHolder.getString(R.string.mine_premium_level_goal, index)
        drawCenteredText(canvas, mTextPaint, levelTxt, labelCenterX, labelCenterY.toFloat())
    }

    /** Draws text centred on (centerX, centerY), horizontally and vertically. */
    private fun drawCenteredText(canvas: Canvas, paint: Paint, text: String, centerX: Float, centerY: Float) {
        val metrics = paint.fontMetrics
        val width = paint.measureText(text)
        // ascent is negative, so this moves the baseline down by half the glyph height. For
        // example, with ascent -11 and descent 3, the baseline is drawn at centerY + 4.
        canvas.drawText(text, centerX - width / 2, centerY - (metrics.ascent + metrics.descent) / 2, paint)
    }

    private fun drawStarIcon(canvas: Canvas, index: Int, barLeft: Float, barTop: Float) {
        if (index == selectedLevel) {
            val centerX = barLeft + barWidth / 2
            // Places the star so its bottom edge sits 6 dp above the bar top. This line subtracts
            // half the star's height, and the drawBitmap call subtracts the other half.
            val centerY = barTop - DensityUtils.dpToPxFloat(6) - starDrawable.intrinsicHeight / 2
            canvas.drawBitmap(starDrawable.bitmap, centerX - starDrawable.intrinsicWidth / 2, centerY - starDrawable.intrinsicHeight / 2, iconPaint)
        }
    }

    private fun drawFlagIcon(canvas: Canvas, index: Int, barLeft: Float, barTop: Float) {
        // The flag is shown only while the selection is below flagLevel. A flagLevel outside 1 to
        // 8 never matches an index, so no flag is drawn.
        if (selectedLevel < flagLevel && index == flagLevel) {
            val centerX = barLeft + barWidth / 2
            val centerY = barTop - flagDrawable.intrinsicHeight / 2
            canvas.drawBitmap(flagDrawable.bitmap, centerX - flagDrawable.intrinsicWidth / 2, centerY - flagDrawable.intrinsicHeight / 2, iconPaint)
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        mWidth = measuredWidth
        //total columns = 2.5 * 8 + 7
        barBottom = maxBarHeight + flagDrawable.intrinsicHeight
        // The height ignores heightMeasureSpec and is always computed from these fixed parts,
        // whatever the parent offers.
        mHeight = barBottom + bottomPadding + labelHeight.toInt()
        // 27 is the number of columns in the comment above: eight bars of 2.5 columns each, plus
        // seven gaps of one column each.
        columnWidth = mWidth.toFloat() / 27
        barWidth = columnWidth * 2.5F
        setMeasuredDimension(mWidth, mHeight)
    }

    companion object {
        /**
         * These are converted to pixels once, when the class is first loaded, using the density at
         * that moment.
         */
        private val labelHeight = DensityUtils.dpToPxFloat(15)

        private val topPadding = DensityUtils.dpToPxFloat(40)

        private val bottomPadding = DensityUtils.dpToPx(10)

        private val hPadding = DensityUtils.dpToPxFloat(30)

        private val maxBarHeight = DensityUtils.dpToPx(250)
    }

}
