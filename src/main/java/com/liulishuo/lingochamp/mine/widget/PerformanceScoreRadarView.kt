/*
 * Draws the five scores of an SpScore as a radar chart on a square view. onMeasure fixes the
 * geometry from the width, and setData stores a new score and asks for a redraw. onDraw turns each
 * score into a vertex on its own spoke, then paints the centre star, the gradient spokes, the
 * vertex circles, the filled and outlined pentagon, and a value and a name label for each vertex.
 * Every vertex is recomputed on each draw from the current score and the sizes saved in onMeasure.
 */
package com.liulishuo.lingochamp.mine.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.LinearGradient
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PointF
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
import com.liulishuo.lingochamp.mine.model.SpScore
import app.ui.DensityUtils

class PerformanceScoreRadarView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    private var viewWidth = 0
    private var viewHeight = 0
    private var centerPos = 0f
    private var outerRadius = 0f
    private var labelOffset = 0f// 0 分对应的点到中心的距离
    private var scoreRadius = 0f// 从分数 0 点出发到最大外圆的距离

    private var circleHalfSize = 0f//Bitmap 一半的大小，防止 draw 时的多次调用

    private var listeningPoint = PointF() //听力
    private var speakingPoint = PointF() //口语
    private var readingPoint = PointF()//阅读
    private var vocabularyPoint = PointF() //词汇
    private var grammarPoint = PointF()  //语法

    /**
     * Reused by computeVertex for every spoke; setRotate replaces the previous rotation, so no
     * reset is needed between calls.
     */
    private val rotationMatrix = Matrix()
    /**
     * Scratch x,y pair that computeVertex fills, rotates in place and copies out, so onDraw
     * allocates no points.
     */
    private val tmpPoints = FloatArray(2)

    /**
     * Starts as a default SpScore so onDraw can run before setData is called; setData replaces it
     * as a whole.
     */
    private var spScore = SpScore()

    private val scorePath = Path() //the score path
    private val whiteColor = DrawUtils.getColor(R.color.lc_white)
    private val translucentWhiteColor = DrawUtils.getColor(R.color.lc_20_white)
    private var linePaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private var bitmapPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private var polygonPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private var labelPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private var labelTextPaint = Paint(Paint.ANTI_ALIAS_FLAG)

    /**
     * The casts require both resources to be bitmap drawables, because drawing uses their bitmaps
     * directly instead of Drawable.draw.
     */
    private val centerStarDrawable =
        ContextCompat.getDrawable(context, R.drawable.mine_ic_premium_center_star) as BitmapDrawable
    private val circleDrawable =
        ContextCompat.getDrawable(context, R.drawable.mine_ic_premium_circle) as BitmapDrawable

    /**
     * Reused on each frame to place the star bitmap centred on the view.
     */
    private var starBounds = RectF()

    init {
        // polygonPaint serves both the pentagon fill and its outline, so onDraw sets its colour
        // and style before each of the two draws; only the stroke width is fixed here.
        polygonPaint.strokeWidth = DensityUtils.dp2px(2).toFloat()
        linePaint.strokeWidth = DensityUtils.dp2px(6).toFloat()

        // Both label paints share the bold typeface; the score values use 12dp text and the skill
        // names 10dp.
        val typeFace =
            FontUtils.getTypeface(AppContextHolder.getString(R.string.font_gilroy_bold), context)
        labelPaint.typeface = typeFace
        labelPaint.color = DrawUtils.getColor(R.color.lc_white)
        labelPaint.style = Paint.Style.FILL
        labelPaint.textSize = DensityUtils.dp2px(12).toFloat()

        labelTextPaint.typeface = typeFace
        labelTextPaint.color = DrawUtils.getColor(R.color.lc_white)
        labelTextPaint.style = Paint.Style.FILL
        labelTextPaint.textSize = DensityUtils.dp2px(10).toFloat()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        viewWidth = measuredWidth
        // Height copies the width so the chart is always square and centred on one point;
        // setMeasuredDimension below replaces whatever height super measured.
        viewHeight = viewWidth
        centerPos = viewHeight / 2F
        outerRadius = centerPos * FACTOR_RADIUS
        labelOffset = centerPos * FACTOR_LABEL_OFFSET
        // With a 400 px width: centerPos is 200, outerRadius 142, labelOffset 60 and scoreRadius
        // 82, so a score of 0 sits 60 px from the centre and a score of 1000 sits 142 px away.
        scoreRadius = outerRadius - labelOffset
        circleHalfSize = circleDrawable.intrinsicWidth / 2f //只限 Circle 为正方形

        setMeasuredDimension(viewWidth, viewHeight)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // Listening lies on the unrotated spoke straight above the centre, so it needs no matrix;
        // with the numbers above, a score of 500 gives y = 200 - 41 - 60 = 99.
        listeningPoint.set(
            centerPos,
            centerPos - scoreRadius * spScore.listening / maxScore - labelOffset
        )

        // The other spokes are 72° apart, turned clockwise on screen from the top: speaking is
        // upper right, reading lower right, vocabulary lower left and grammar upper left. The
        // pentagon path joins the vertices in this same order.
        computeVertex(72f, spScore.speaking, tmpPoints, speakingPoint)
        computeVertex(144f, spScore.reading, tmpPoints, readingPoint)
        computeVertex(216f, spScore.vocabulary, tmpPoints, vocabularyPoint)
        computeVertex(288f, spScore.grammar, tmpPoints, grammarPoint)

        //drawStar
        starBounds.set(
            centerPos - centerStarDrawable.intrinsicWidth / 2,
            centerPos - centerStarDrawable.intrinsicHeight / 2,
            centerPos + centerStarDrawable.intrinsicWidth / 2,
            centerPos + centerStarDrawable.intrinsicHeight / 2
        )
        // Drawn first, so the spokes, circles and pentagon paint over it.
        canvas.drawBitmap(centerStarDrawable.bitmap, null, starBounds, bitmapPaint)

        //gradient line
        drawGradientLine(canvas, listeningPoint, centerPos, linePaint)
        drawGradientLine(canvas, speakingPoint, centerPos, linePaint)
        drawGradientLine(canvas, readingPoint, centerPos, linePaint)
        drawGradientLine(canvas, vocabularyPoint, centerPos, linePaint)
        drawGradientLine(canvas, grammarPoint, centerPos, linePaint)

        //draw five circles
        drawCircleAt(canvas, listeningPoint, circleHalfSize)
        drawCircleAt(canvas, speakingPoint, circleHalfSize)
        drawCircleAt(canvas, readingPoint, circleHalfSize)
        drawCircleAt(canvas, vocabularyPoint, circleHalfSize)
        drawCircleAt(canvas, grammarPoint, circleHalfSize)

        //draw the pentagon
        scorePath.reset()
        scorePath.moveTo(listeningPoint.x, listeningPoint.y)
        scorePath.lineTo(speakingPoint.x, speakingPoint.y)
        scorePath.lineTo(readingPoint.x, readingPoint.y)
        scorePath.lineTo(vocabularyPoint.x, vocabularyPoint.y)
        scorePath.lineTo(grammarPoint.x, grammarPoint.y)
        scorePath.close()

        // The translucent fill goes down before the white outline, so the outline stays fully
        // visible over the fill.
        polygonPaint.color = translucentWhiteColor
        polygonPaint.style = Paint.Style.FILL
        canvas.drawPath(scorePath, polygonPaint)

        polygonPaint.style = Paint.Style.STROKE
        polygonPaint.color = whiteColor
        canvas.drawPath(scorePath, polygonPaint)

        //components scores
        drawLabel(
            canvas,
            true,
            decimalDotTwo(spScore.listening),
            listeningPoint
        )
        drawLabelRes(
            canvas,
            true,
            R.string.mine_premium_sp_listening,
            listeningPoint
        )

        drawLabel(
            canvas,
            true,
            decimalDotTwo(spScore.speaking),
            speakingPoint
        )
        drawLabelRes(
            canvas,
            true,
            R.string.mine_premium_sp_speaking,
            speakingPoint
        )

        // Reading and vocabulary sit below the centre, so their labels go under the vertex; the
        // other three skills are labelled above it.
        drawLabel(
            canvas,
            false,
            decimalDotTwo(spScore.reading),
            readingPoint
        )
        drawLabelRes(
            canvas,
            false,
            R.string.mine_premium_sp_reading,
            readingPoint
        )

        drawLabel(
            canvas,
            false,
            decimalDotTwo(spScore.vocabulary),
            vocabularyPoint
        )
        drawLabelRes(
            canvas,
            false,
            R.string.mine_premium_sp_vocabulary,
            vocabularyPoint
        )

        drawLabel(
            canvas,
            true,
            decimalDotTwo(spScore.grammar),
            grammarPoint
        )
        drawLabelRes(
            canvas,
            true,
            R.string.mine_premium_sp_grammar,
            grammarPoint
        )
    }


    // 计算顶点位置
    private fun computeVertex(degree: Float, score: Float, tempPoints: FloatArray, result: PointF) {
        // Rotating about the view centre carries the point built exactly as for listening onto the
        // spoke at degree. A score above maxScore puts the vertex beyond outerRadius, because
        // nothing clamps it.
        rotationMatrix.setRotate(degree, centerPos, centerPos)
        tempPoints[0] = centerPos
        tempPoints[1] = centerPos - scoreRadius * score / maxScore - labelOffset
        rotationMatrix.mapPoints(tmpPoints)
        result.set(tempPoints[0], tempPoints[1])
    }

    // 强制刷新 UI
    fun setData(spScore: SpScore) {
        // onDraw reads this reference on every frame, so the view always draws whatever this
        // SpScore object holds at that time.
        this.spScore = spScore
        // postInvalidate may be called off the main thread; only a redraw is requested, because
        // the view's size does not depend on the scores.
        postInvalidate()
    }

    private fun drawGradientLine(canvas: Canvas, target: PointF, centerPos: Float, paint: Paint) {
        // Each spoke gets a new gradient that runs from transparent at the centre to white at its
        // vertex, so it fades in toward the score; the shader stays set on paint after the call.
        paint.shader = LinearGradient(
            centerPos,
            centerPos,
            target.x,
            target.y,
            DrawUtils.getColor(R.color.lc_transparent),
            DrawUtils.getColor(R.color.lc_white),
            Shader.TileMode.CLAMP
        )
        canvas.drawLine(centerPos, centerPos, target.x, target.y, paint)
    }

    private fun drawCircleAt(canvas: Canvas, pointF: PointF, halfSize: Float) {
        // Moves the top-left corner back by halfSize on both axes so the bitmap is centred on the
        // vertex.
        canvas.drawBitmap(
            circleDrawable.bitmap,
            pointF.x - halfSize,
            pointF.y - halfSize,
            bitmapPaint
        )
    }

    private fun drawLabel(canvas: Canvas, isTop: Boolean, score: String, target: PointF) {
        // The score baseline is 20dp above a top vertex or 32dp below a bottom one; with
        // drawLabelRes's 32dp and 20dp, the name sits 12dp above the score on both sides of the
        // chart.
        var y = if (isTop)
            target.y - DensityUtils.dp2px(20)
        else
            target.y + DensityUtils.dp2px(32)

        drawText(canvas, labelPaint, score, target.x, y)
    }

    private fun drawLabelRes(canvas: Canvas, isTop: Boolean, scoreRes: Int, target: PointF) {
        // Mirrors drawLabel's offsets, so the name baseline is always 12dp above the score
        // baseline, whether the labels go above or below the vertex.
        var y = if (isTop)
            target.y - DensityUtils.dp2px(32)
        else
            target.y + DensityUtils.dp2px(20)

        drawText(
            canvas,
            labelTextPaint,
            AppContextHolder.getString(scoreRes),
            target.x,
            y
        )
    }

    /** Draws text centred horizontally on x, with its baseline at y. */
    private fun drawText(canvas: Canvas, paint: Paint, text: String, x: Float, y: Float) {
        canvas.drawText(text, x - paint.measureText(text) / 2, y, paint)
    }

    /** A score with two decimals, e.g. 0.5 gives "0.50". */
    private fun decimalDotTwo(value: Float): String = String.format(java.util.Locale.US, "%.2f", value)

    companion object {
        private const val FACTOR_RADIUS = 0.71f //圆半径占 view 一半的比例
        private const val FACTOR_LABEL_OFFSET = 0.3f //0 分对应的点到中心的距离占 view 一半的比例

        private const val maxScore = 1000f //分数的满分值
    }
}
