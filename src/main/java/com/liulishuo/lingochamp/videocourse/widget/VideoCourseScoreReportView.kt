/*
 * Draws a score report: two dashed rings around the total score, four sub-scores plotted as dots
 * joined into a filled four-sided shape turned 45 degrees, a label near each corner, and, in debug
 * builds, the raw sub-score numbers. setData stores the numbers and requests a redraw. onMeasure
 * derives the center and base radius from the measured size. onDraw reads both sets of fields, so
 * the geometry is only meaningful after a measure pass. The paints are reused across drawing
 * steps, so each step sets its own color, style and path effect before drawing.
 */
package com.liulishuo.lingochamp.videocourse.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.DashPathEffect
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Rect
import android.util.AttributeSet
import android.view.View
import androidx.core.content.ContextCompat
import app.build.AppContextHolder
import app.build.BuildInfo
import app.util3.dpToPxF
import app.ui.DensityUtils
import com.liulishuo.brick.util.FontUtils
import com.liulishuo.lingochamp.videocourse.R
import com.liulishuo.report.ScoreReportModel
import com.liulishuo.ui.utils.DrawUtils
import kotlin.math.sqrt

class VideoCourseScoreReportView @JvmOverloads
constructor(
  context: Context,
  attrs: AttributeSet? = null,
  defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

  companion object {
    private val accentColor = Color.parseColor("#FF00DB92")
    private val smallDotRadius = dpToPxF(2)
    private val largeDotRadius = dpToPxF(4)

    /**
     * Extra outward distance on each axis between a corner label and the inner ring. It lives in
     * the companion, so every instance shares it.
     */
    private var labelOffset = dpToPxF(20)
  }

  private var viewWidth = 0
  private var viewHeight = 0
  private var centerX = 0f
  private var centerY = 0f
  private var radius = 0

  // Total score. While it is negative the dots and shape are skipped. It starts at 0, so a minimal
  // shape with all vertices at the inner offset is drawn before setData is called.
  private var score = 0
  private var fluencyScore = 0
  private var accuracyScore = 0
  private var pronunciationScore = 0
  private var tempoScore = 0
  private val strokeWidth = dpToPxF(1)

  //虚线圆圈
  private var dashEffect = DashPathEffect(floatArrayOf(dpToPxF(1), dpToPxF(5)), 0F)
  private var scoreText = "0"
  private val radarPath = Path()

  private val strokeColor = DrawUtils.instance.getColor(R.color.lc_60_jade)
  private val fillColor = 0x1400C785
  private val textSize = dpToPxF(13)
  private val textBounds = Rect()

  private val circlePaint = Paint(Paint.ANTI_ALIAS_FLAG)
  private val labelPaint = Paint(Paint.ANTI_ALIAS_FLAG)

  private val polygonPaint = Paint(Paint.ANTI_ALIAS_FLAG)
  private val scorePaint = Paint(Paint.ANTI_ALIAS_FLAG)
  private var scoreBackgroundPaint = Paint(Paint.ANTI_ALIAS_FLAG)

  // Centers the glyph box, not the baseline origin, on the target point. For example, if the
  // bounds span x 2..40, exactCenterX is 21 and the text starts at targetCX - 21.
  private fun drawCenteredText(canvas: Canvas, paint: Paint, text: String, targetCX: Float, targetCY: Float) {
    paint.textAlign = Paint.Align.LEFT
    paint.getTextBounds(text, 0, text.length, textBounds)
    canvas.drawText(
      text,
      targetCX - textBounds.exactCenterX(),
      targetCY - textBounds.exactCenterY(),
      paint
    )
  }

  init {
    dpToPxF(80)

    circlePaint.strokeWidth = 3F * 2
    polygonPaint.style = Paint.Style.FILL_AND_STROKE
    polygonPaint.strokeWidth = strokeWidth

    labelPaint.color = Color.parseColor("#00c785")
    labelPaint.textSize = textSize
    labelPaint.getTextBounds(resources.getString(R.string.vc_report_pronunciation), 0, 2, textBounds)
    textBounds.height()

    scorePaint.color = DrawUtils.instance.getColor(R.color.lc_jade)
    scorePaint.style = Paint.Style.FILL
    scorePaint.textSize = dpToPxF(40)


    scoreBackgroundPaint = Paint().apply {
      xfermode =
        PorterDuffXfermode(PorterDuff.Mode.SRC_OVER)
      color = ContextCompat.getColor(context, R.color.lc_jade)
    }

    val gilroyTypeface = FontUtils.getTypeface(AppContextHolder.getString(R.string.font_gilroy_bold), context)
    scorePaint.typeface = gilroyTypeface
  }

  override fun onDraw(canvas: Canvas) {
    super.onDraw(canvas)

    //虚线圆圈
    circlePaint.color = accentColor
    circlePaint.style = Paint.Style.STROKE
    circlePaint.strokeWidth = strokeWidth
    // The dash effect is saved and put back after the rings, so the dot fills drawn later are
    // solid.
    val oldPathEffect = circlePaint.pathEffect
    circlePaint.pathEffect = dashEffect
    circlePaint.strokeWidth = strokeWidth
    val radius = radius
    val offset = DensityUtils.dp2px(40f)
    // i = 0 draws the inner ring at radius; i = 1 draws the outer ring 40dp further out.
    for (i in 0..1) {
      canvas.drawCircle(centerX, centerY, (radius + offset * i).toFloat(), circlePaint)
    }
    // 还原
    circlePaint.pathEffect = oldPathEffect

    if (score >= 0) {
      //4个小圆点
      val smallCircleOffset = dpToPxF(55)
      // Maps a 0..100 score to a distance from the center of smallCircleOffset + score/100 *
      // circleRadius. With a radius of 200, a strokeWidth of 3 and an offset of 165, circleRadius
      // is 32, so 0 lands at 165, 50 at 181 and 100 at 197, just inside the inner ring.
      val circleRadius = radius - strokeWidth - smallCircleOffset
      //绘制4个点
      circlePaint.style = Paint.Style.FILL
      canvas.save()
      // Points are computed on the up/right/down/left axes and then rotated 45 degrees
      // counterclockwise. This puts pronunciation at top-left, tempo at top-right, accuracy at
      // bottom-right and fluency at bottom-left, matching the labels.
      canvas.rotate(-45F, centerX, centerY)
      canvas.drawCircle(
        centerX,
        centerY - pronunciationScore / 100F * circleRadius - smallCircleOffset,
        smallDotRadius,
        circlePaint
      )
      canvas.drawCircle(
        centerX + tempoScore / 100F * circleRadius + smallCircleOffset,
        centerY,
        smallDotRadius,
        circlePaint
      )
      canvas.drawCircle(
        centerX,
        centerY + accuracyScore / 100F * circleRadius + smallCircleOffset,
        smallDotRadius,
        circlePaint
      )
      canvas.drawCircle(
        centerX - fluencyScore / 100F * circleRadius - smallCircleOffset,
        centerY,
        smallDotRadius,
        circlePaint
      )

      // Reuses the same paint in a translucent green to draw a larger halo at each of the four
      // points, over the small dots.
      circlePaint.color = 0x1400C785
      canvas.drawCircle(
        centerX,
        centerY - pronunciationScore / 100F * circleRadius - smallCircleOffset,
        largeDotRadius,
        circlePaint
      )
      canvas.drawCircle(
        centerX + tempoScore / 100F * circleRadius + smallCircleOffset,
        centerY,
        largeDotRadius,
        circlePaint
      )
      canvas.drawCircle(
        centerX,
        centerY + accuracyScore / 100F * circleRadius + smallCircleOffset,
        largeDotRadius,
        circlePaint
      )
      canvas.drawCircle(
        centerX - fluencyScore / 100F * circleRadius - smallCircleOffset,
        centerY,
        largeDotRadius,
        circlePaint
      )
      canvas.restore()
      //绘制四边形
      radarPath.reset()
      // The vertices use the same formulas as the dots in unrotated coordinates, so drawing under
      // the same rotation makes the shape's corners meet the dots.
      radarPath.moveTo(centerX, centerY - pronunciationScore / 100F * circleRadius - smallCircleOffset)
      radarPath.lineTo(centerX + tempoScore / 100F * circleRadius + smallCircleOffset, centerY)
      radarPath.lineTo(centerX, centerY + accuracyScore / 100F * circleRadius + smallCircleOffset)
      radarPath.lineTo(centerX - fluencyScore / 100F * circleRadius - smallCircleOffset, centerY)
      radarPath.close()

      canvas.save()
      canvas.rotate(-45F, centerX, centerY)

      // Fills first and then strokes with the same paint, so the outline sits on top of the fill.
      polygonPaint.color = fillColor
      polygonPaint.style = Paint.Style.FILL
      canvas.drawPath(radarPath, polygonPaint)
      polygonPaint.style = Paint.Style.STROKE
      polygonPaint.color = strokeColor

      canvas.drawPath(radarPath, polygonPaint)

      canvas.restore()
    }

    // 绘制分数
    val drawUtils = DrawUtils.instance
    drawUtils.drawTextCentered(canvas, scorePaint, scoreText, centerX, centerY)
    // Horizontal center for the debug numbers, halfway into the side margin after taking 18dp off
    // it. With viewWidth 800 and radius 200, the margin is 200; if 18dp is 54, then (200 - 54) / 2
    // = 73 and realOffset is 273.
    val realRectWidth = ((viewWidth - radius * 2) / 2 - dpToPxF(18)) / 2
    val scoreRectHeight = dpToPxF(30)
    val realOffset = realRectWidth + radius
    val realMarginTop = radius + dpToPxF(12)
    //文字
    labelPaint.textSize = textSize
    // Each label sits on a diagonal at distance radius from the center (radius/√2 on each axis),
    // pushed out by labelOffset on both axes.
    drawCenteredText(canvas, labelPaint, resources.getString(R.string.vc_report_pronunciation), centerX - (radius.toFloat() / sqrt(2f) + labelOffset), centerY - (radius.toFloat() / sqrt(2f) + labelOffset))
    drawCenteredText(canvas, labelPaint, resources.getString(R.string.vc_report_rhythm), centerX + (radius.toFloat() / sqrt(2f) + labelOffset), centerY - (radius.toFloat() / sqrt(2f) + labelOffset))
    drawCenteredText(canvas, labelPaint, resources.getString(R.string.vc_report_fluency), centerX - (radius.toFloat() / sqrt(2f) + labelOffset), centerY + (radius.toFloat() / sqrt(2f) + labelOffset))
    drawCenteredText(canvas, labelPaint, resources.getString(R.string.vc_report_accuracy), centerX + (radius.toFloat() / sqrt(2f) + labelOffset), centerY + (radius.toFloat() / sqrt(2f) + labelOffset))

    // The numeric sub-scores are drawn only in debug builds, near the same corners as the labels.
    if (BuildInfo.isDebugMode()) {
      //英语分数
      drawUtils.drawTextCentered(canvas, labelPaint, pronunciationScore.toString(), centerX - realOffset, centerY - realMarginTop + scoreRectHeight)
      drawUtils.drawTextCentered(canvas, labelPaint, tempoScore.toString(), centerX + realOffset, centerY - realMarginTop + scoreRectHeight)
      drawUtils.drawTextCentered(canvas, labelPaint, fluencyScore.toString(), centerX - realOffset, centerY + realMarginTop - scoreRectHeight)
      drawUtils.drawTextCentered(canvas, labelPaint, accuracyScore.toString(), centerX + realOffset, centerY + realMarginTop - scoreRectHeight)
    }
  }

  override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
    // Passes the width spec for both dimensions, so the height is measured from the width
    // constraint.
    super.onMeasure(widthMeasureSpec, widthMeasureSpec)
    viewHeight = measuredHeight
    viewWidth = measuredWidth

    centerX = viewWidth / 2F
    // Shifts the center up so 40dp stays free below the drawing.
    centerY = (viewHeight - dpToPxF(40)) / 2F
    // Integer division, so a width of 801 gives a radius of 200; the inner ring spans half the
    // width.
    radius = viewWidth / 4
  }

  fun setData(scoreReport: ScoreReportModel) {
    fluencyScore = scoreReport.fluency
    accuracyScore = scoreReport.accuracy
    pronunciationScore = scoreReport.pronunciation
    tempoScore = scoreReport.tempo
    scoreText = scoreReport.score.toString()
    score = scoreReport.score
    // postInvalidate rather than invalidate, so setData can be called from a non-UI thread.
    postInvalidate()
  }
}
