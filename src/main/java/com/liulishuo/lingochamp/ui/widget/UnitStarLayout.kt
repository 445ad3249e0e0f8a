/*
 * Draws a fixed path of ten points over a background bitmap, with a progress-driven white line
 * running between them, star buttons on the even points and an optional test star (with a flag) on
 * the last point. Host code supplies labels, line count and flags through setStarData, which
 * rebuilds the child views; the animate* methods then tween lineProgress and call invalidate.
 * dispatchDraw paints the background, then the line inside a separate layer that has holes punched
 * where stars sit, then the children on top. onMeasure fixes the view's size and scale,
 * onSizeChanged turns that scale into pixel coordinates in starPositions, and onLayout centres
 * each child on its point. Selection state lives in checkedIndex and is reported through
 * StarPointListener.
 */
package com.liulishuo.lingochamp.ui.widget

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.RectF
import android.graphics.drawable.BitmapDrawable
import android.text.TextUtils
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.animation.LinearInterpolator
import android.widget.ImageView
import kotlin.math.max
import kotlin.math.min

import app.util3.ViewHelper
import app.util3.dpToPxF
import app.util3.dpToPxInt
import com.liulishuo.brick.util.FontUtils
import com.liulishuo.lingochamp.center.R
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper

/**
 * checkedIndex is Int.MIN_VALUE when nothing is chosen, -1 for the test star, and a star index
 * otherwise; lineProgress runs from 0 to 10, where each whole unit is one finished segment between
 * consecutive points of starPositions.
 */
class UnitStarLayout @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ViewGroup(context, attributeSet, defStyleAttr) {

    /**
     * 线的进度
     */
    private var lineProgress: Float = 0f

    /**
     * 是否有升级测试点
     */
    private var hasTestStar = false

    /**
     * 是否显示旗子
     */
    private var showFlag = false

    /**
     * 星点的颜色
     */
    private var starColor: Int = 0

    /**
     * 线的动画
     */
    private var animator: ValueAnimator? = null

    /**
     *  所有的星点
     */
    private var starViews = mutableListOf<StarPointView>()

    /**
     * 升级考试点的旗子
     */
    private var flagView: ImageView? = null

    /**
     * 升级考试点
     */
    private var testStar: StarPointView? = null

    /**
     * 选中了某个星点
     */
    private var checkedIndex = Int.MIN_VALUE

    /**
     * 外部数据来的星点名字
     */
    private var starTexts: List<String>? = null

    /**
     * 星星背景的点坐标
     */
    private val starPositions = IntArray(20)

    /**
     * 缩放尺寸
     */
    private var scale = 1.0f

    /**
     * 画直线的画笔
     */
    private val linePaint: Paint = Paint(Paint.ANTI_ALIAS_FLAG or Paint.DITHER_FLAG).apply {
        this.color = Color.WHITE
        // Round caps give each partial segment a rounded tip as it grows.
        strokeCap = Paint.Cap.ROUND
    }

    /**
     * 用于清除星点处线段的混合模式
     */
    private val clearXfermode = PorterDuffXfermode(PorterDuff.Mode.DST_OUT)

    /**
     * 星星背景
     */
    private val background = resources.getDrawable(R.drawable.bg_leveltest_star) as BitmapDrawable

    /**
     * onTestStarSelected is called from selectTestStar, and onStarChecked from setStarChecked once
     * it has an in-range index.
     */
    interface StarPointListener {
        /**
         * 选中了升级测试点
         */
        fun onTestStarSelected()

        /**
         * 选中某一个星星
         */
        fun onStarChecked(position: Int)
    }

    init {
        // A ViewGroup sets WILL_NOT_DRAW by default; clearing it lets the custom drawing in
        // dispatchDraw run through the normal draw path.
        setWillNotDraw(false)
    }

    /**
     * Set by setPointListener; while null, selections change the views but are not reported.
     */
    private var pointListener: StarPointListener? = null

    /**
     * 计算星星的坐标
     */
    private fun computeStarPositions() {
        // Point coordinates are written for a 352-unit-wide reference; multiplying by
        // intrinsicWidth/352 and then by this.scale (measuredWidth/intrinsicWidth) gives
        // measuredWidth/352 overall, so a 704 px wide view doubles every number.
        val scale = background.intrinsicWidth / 352f
        var index = 0
        // Entries are x,y pairs for points 0..9 in drawing order; stars use the even points (0, 2,
        // 4, 6, 8) and the test star uses point 9 (slots 18 and 19).
        starPositions[index++] = (80 * scale * this.scale).toInt()
        starPositions[index++] = (302 * scale * this.scale).toInt()
        starPositions[index++] = (96 * scale * this.scale).toInt()
        starPositions[index++] = (205 * scale * this.scale).toInt()
        starPositions[index++] = (24 * scale * this.scale).toInt()
        starPositions[index++] = (120 * scale * this.scale).toInt()
        starPositions[index++] = (116 * scale * this.scale).toInt()
        starPositions[index++] = (120 * scale * this.scale).toInt()
        starPositions[index++] = (176 * scale * this.scale).toInt()
        starPositions[index++] = (24 * scale * this.scale).toInt()
        starPositions[index++] = (236 * scale * this.scale).toInt()
        starPositions[index++] = (120 * scale * this.scale).toInt()
        starPositions[index++] = (328 * scale * this.scale).toInt()
        starPositions[index++] = (120 * scale * this.scale).toInt()
        starPositions[index++] = (256 * scale * this.scale).toInt()
        starPositions[index++] = (205 * scale * this.scale).toInt()
        starPositions[index++] = (272 * scale * this.scale).toInt()
        starPositions[index++] = (302 * scale * this.scale).toInt()
        starPositions[index++] = (176 * scale * this.scale).toInt()
        // No post-increment here, so this writes slot 19 and fills all 20 slots.
        starPositions[index] = (247 * scale * this.scale).toInt()
    }

    /**
     * 添加升级测试点
     */
    private fun addTestStar(animate: Boolean) {
        // Makes repeated calls harmless, so animateLineToTest can be called again without
        // duplicating the star or flag.
        if (testStar != null) return

        testStar = StarPointView(context).apply {
            this.setRingColor(this@UnitStarLayout.starColor)
            this.setLabel("Test")
            setOnClickListener {
                selectTestStar()
                SensorsDataAutoTrackHelper.trackViewOnClick(it)
            }
            // StarPointView is a plain View, so this addView is the enclosing layout's and
            // triggers a new measure and layout pass.
            addView(this)
            if (animate) {
                ObjectAnimator.ofFloat(this, "alpha", 0f, 1f)
                    .setDuration(200).start()
            }
        }

        // Reapplies the ring if the test star was already chosen before this view existed, such as
        // after rebuildStars.
        if (checkedIndex == -1) {
            setPointSelect(testStar!!)
        }

        // The flag is only created together with a new test star; a later change to showFlag has
        // no effect once the test star exists.
        if (!showFlag) return

        flagView = ImageView(context).apply {
            setImageResource(R.drawable.ic_star_flag)
            addView(this)
            if (animate) {
                ObjectAnimator.ofFloat(this, "alpha", 0f, 1f)
                    .setDuration(200).start()
            }
        }
    }

    /**
     * 初始化所有单元的星星
     */
    private fun rebuildStars() {
        // All children are discarded and recreated, so selection and lock state set on the old
        // views is lost; checkedIndex itself is kept.
        removeAllViews()
        starViews.clear()
        testStar = null
        flagView = null

        starTexts?.let { starTexts ->
            repeat(starTexts.size) {
                // The repeat index `it` is captured by the click listener, so tapping the third
                // label calls setStarChecked(2).
                starViews.add(StarPointView(context).apply {
                    this.setLabel(starTexts[it])
                    this.setRingColor(this@UnitStarLayout.starColor)
                    setOnClickListener { view ->
                        setStarChecked(it)
                        SensorsDataAutoTrackHelper.trackViewOnClick(view)
                    }
                    addView(this)
                })
            }
        }

        if (hasTestStar) {
            addTestStar(false)
        }
    }

    private fun setPointSelect(target: View) {
        for (point in starViews) {
            // Exactly the target is marked selected and every other point is cleared, which also
            // updates each point's stroke color through setSelected.
            point.isSelected = point == target
        }

        testStar?.isSelected = testStar == target
    }

    override fun dispatchDraw(canvas: Canvas) {
        // The background is drawn before saveLayer so the DST_OUT circles below erase only line
        // pixels, not the bitmap.
        background.draw(canvas)
        val layer = canvas.saveLayer(
            0f, 0f,
            measuredWidth.toFloat(), measuredHeight.toFloat(),
            null, Canvas.ALL_SAVE_FLAG
        )
        // This is a ceiling: lineProgress 2.5 gives 3 segments, and 2.0 gives 2.
        val fillCount = if (lineProgress.toInt() < lineProgress)
            lineProgress.toInt() + 1
        else
            lineProgress.toInt()

        for (i in 0 until fillCount) {
            // Segments before the last are whole; for 2.5 the third segment gets percent 0.5 and
            // stops halfway from point 2 to point 3.
            val percent = min(1f, lineProgress - i)
            var index = i + 1
            // Segment 9 wraps back to point 0, so progress 10 closes the path into a loop.
            if (index == starPositions.size / 2) {
                index = 0
            }

            val fromX = starPositions[i * 2]
            val fromY = starPositions[i * 2 + 1]
            val toX = (fromX + (starPositions[index * 2] - fromX) * percent).toInt()
            val toY = (fromY + (starPositions[index * 2 + 1] - fromY) * percent).toInt()

            // The paint is reused for drawing and erasing, so the xfermode must be reset before
            // each line or the line itself would erase.
            linePaint.xfermode = null
            canvas.drawLine(fromX.toFloat(), fromY.toFloat(), toX.toFloat(), toY.toFloat(), linePaint)
            linePaint.xfermode = clearXfermode

            // The erased circle's radius equals the stroke width, giving a hole twice as wide as
            // the line around each star.
            val lineRadius = linePaint.strokeWidth

            val starCount = starViews.size
            // 清掉第一个
            if ((hasTestStar && i == 9) || ((i % 2 == 0) && i < (starCount * 2))) {
                // Erases at the segment start when that point holds a star (an even point within
                // the star count) or the test star at point 9.
                canvas.drawCircle(fromX.toFloat(), fromY.toFloat(), lineRadius, linePaint)
            }

            // 清掉第二个
            if ((hasTestStar && index == 9) || ((index % 2 == 0) && index < (starCount * 2))) {
                // Erases at the segment's current end, which matches the star position only once
                // percent reaches 1.
                canvas.drawCircle(toX.toFloat(), toY.toFloat(), lineRadius, linePaint)
            }
        }

        canvas.restoreToCount(layer)
        // Children draw last, so stars and flag sit above the line and its holes.
        super.dispatchDraw(canvas)
    }

    /**
     * 画线动画到十个点的尽头，结束时回调
     */
    fun animateLineToEnd(animEndCallback: () -> Unit) {
        // end() jumps the old tween to its final value and fires its onAnimationEnd, so an earlier
        // callback runs before this one starts.
        animator?.run {
            if (this.isRunning) this.end()
        }

        if (lineProgress >= 10) {
            animEndCallback()
            return
        }

        animator = ValueAnimator.ofFloat(lineProgress, 10f).apply {
            interpolator = LinearInterpolator()
            // 150 ms per remaining unit: from progress 6 the tween lasts 600 ms.
            duration = (150 * (10 - lineProgress)).toLong()
            addUpdateListener {
                lineProgress = it.animatedValue as Float
                invalidate()
            }
            addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    animEndCallback()
                }
            })
            start()
        }
    }

    /**
     * 画线动画到测试点，动画结束时回调，select 为 true 时选中测试点
     */
    fun animateLineToTest(select: Boolean, animEndCallback: () -> Unit) {
        // Set before animating so dispatchDraw already clears around point 9 while the line
        // approaches it.
        hasTestStar = true

        animator?.run {
            if (this.isRunning) this.end()
        }

        // At progress 9 or more the line already reaches the test point, so the star appears and
        // callbacks run at once.
        if (lineProgress < 9) {
            animator = ValueAnimator.ofFloat(lineProgress, 9f).apply {
                interpolator = LinearInterpolator()
                duration = (150 * (9 - lineProgress)).toLong()
                addUpdateListener {
                    lineProgress = it.animatedValue as Float
                    invalidate()
                }
                addListener(object : AnimatorListenerAdapter() {
                    override fun onAnimationEnd(animation: Animator) {
                        addTestStar(true)
                        if (select) selectTestStar()
                        animEndCallback()
                    }
                })
                start()
            }
        } else {
            addTestStar(true)
            if (select) selectTestStar()
            animEndCallback()
        }
    }

    /**
     * 动画到下一个星
     */
    fun animateLineToNextStar(animEndCallback: () -> Unit) {
        // 到最后一个点了，跳过
        if (lineProgress / 2 >= starViews.size - 1) {
            // With 5 stars the last star is at point 8, so any lineProgress of 8 or more (8/2 >=
            // 4) skips the tween.
            animEndCallback()
            return
        }

        animator?.run {
            if (this.isRunning) this.end()
        }

        var progress = lineProgress.toInt()
        // Moves to the next even point: 2.0 becomes 4, 3.4 (floor 3) becomes 4, 4.9 (floor 4)
        // becomes 6.
        progress = if (progress % 2 == 0) progress + 2 else progress + 1

        animator = ValueAnimator.ofFloat(lineProgress, progress.toFloat()).apply {
            interpolator = LinearInterpolator()
            // Fixed 300 ms whatever the distance, so a one-unit move from an odd point runs more
            // slowly.
            duration = 150 * 2
            addUpdateListener {
                lineProgress = it.animatedValue as Float
                invalidate()
            }
            val target = progress
            addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator?) {
                    animEndCallback()
                    // target/2 turns the point index into a star index, so reaching point 4 checks
                    // star 2, after the caller's callback has run.
                    setStarChecked(target / 2)
                }
            })
            start()
        }
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        // 放置星
        for (i in starViews.indices) {
            val v = starViews[i]
            // Star i sits on point 2i, whose x is at slot 4i and y at slot 4i+1.
            val targetX = starPositions[i * 4]
            val targetY = starPositions[i * 4 + 1]

            v.layout(
                targetX - (v.measuredWidth / 2),
                targetY - (v.measuredHeight / 2),
                targetX + (v.measuredWidth / 2),
                targetY + (v.measuredHeight / 2)
            )
        }

        // 测试星
        testStar?.run star@{
            val targetX = starPositions[18]
            val targetY = starPositions[19]
            this.layout(
                targetX - (this.measuredWidth / 2),
                targetY - (this.measuredHeight / 2),
                targetX + (this.measuredWidth / 2),
                targetY + (this.measuredHeight / 2)
            )

            // 旗子
            flagView?.run {
                // The flag's bottom sits 29% of the star's height above the test point's centre,
                // and its left edge at 98.5% of that point's x; a 100 px star at (500, 300) puts
                // the bottom at y 271 and left at x 492.
                val bottom = (targetY - this@star.measuredHeight * 0.58f / 2).toInt()
                val top = bottom - this.measuredHeight
                val left = (targetX * 0.985f).toInt()
                this.layout(
                    left,
                    top,
                    left + this.measuredWidth,
                    bottom
                )
            }
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // heightMeasureSpec is ignored; height follows the background's aspect ratio, so a 1080 px
        // width over a 540x300 bitmap yields 600 px.
        val width = MeasureSpec.getSize(widthMeasureSpec)
        // 保持图片的宽高比不变
        setMeasuredDimension(width, width * background.intrinsicHeight / background.intrinsicWidth)

        // Shared factor from bitmap pixels to view pixels; computeStarPositions, stroke width,
        // star size and flag size all depend on it.
        scale = measuredWidth * 1.0f / background.intrinsicWidth

        background.setBounds(0, 0, measuredWidth, measuredHeight)

        // 线宽
        val lineStroke = ViewHelper.spToPx(context, 12 * scale)
        // Stars are measured EXACTLY at 48 dp scaled, and the line stroke width doubles as their
        // label text size.
        val starSize = ViewHelper.dpToPxInt(context, 48 * scale)

        linePaint.strokeWidth = lineStroke.toFloat()

        starViews.forEach {
            it.setLabelSize(lineStroke)
            val starSpec = MeasureSpec.makeMeasureSpec(starSize, MeasureSpec.EXACTLY)
            it.measure(starSpec, starSpec)
        }

        testStar?.run {
            this.setLabelSize(lineStroke)
            val starSpec = MeasureSpec.makeMeasureSpec(starSize, MeasureSpec.EXACTLY)
            this.measure(starSpec, starSpec)
        }

        flagView?.run flag@{
            // The flag is only measured when its drawable is present; otherwise it keeps a zero
            // size.
            drawable?.run {
                val w = (intrinsicWidth * scale).toInt()
                val h = (intrinsicHeight * scale).toInt()
                this@flag.measure(
                    MeasureSpec.makeMeasureSpec(w, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(h, MeasureSpec.EXACTLY)
                )
            }
        }
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // Runs after onMeasure has set scale, so positions match the current size; a scale change
        // without a size change does not recompute them.
        computeStarPositions()
    }

    /**
     * 清除掉所有星星选择
     */
    fun clearSelection() {
        // Resets to the "nothing chosen" value so a later selectTestStar is not skipped by its
        // guard.
        checkedIndex = Int.MIN_VALUE
        starViews.forEach { it.isSelected = false }
        testStar?.run {
            isSelected = false
        }
    }

    /**
     * 选中升级测试点
     */
    fun selectTestStar() {
        // Ignores repeat selection so the listener fires once per change.
        if (checkedIndex == -1) return

        checkedIndex = -1

        testStar?.run {
            setPointSelect(this)
        }

        pointListener?.onTestStarSelected()
    }

    /**
     * 升级测试点是否解锁了
     */
    fun setLevelTestUnlock(unlocked: Boolean) {
        // Has no effect until the test star exists, so call it after setStarData or
        // animateLineToTest has added the star.
        this.testStar?.setUnlocked(unlocked)
    }

    fun setPointListener(pointListener: StarPointListener) {
        this.pointListener = pointListener
    }

    fun setStarChecked(position: Int) {
        // An out-of-range position is still stored in checkedIndex, but the views and listener are
        // left untouched.
        checkedIndex = position
        val count = starViews.size
        if (checkedIndex in 0 until count) {
            checkedIndex = position
            setPointSelect(starViews[position])

            if (pointListener != null) {
                pointListener!!.onStarChecked(checkedIndex)
            }
        }
    }

    fun setStarLineCount(lineCount: Int) {
        // Clamps to the 10 drawable segments: -3 becomes 0 and 14 becomes 10.
        this.lineProgress = min(max(0, lineCount), 10).toFloat()
        invalidate()
    }

    /**
     * 设置测试点之前可以上锁的星
     */
    fun setStarViewLock(maxUnlocked: Int) {
        starViews.withIndex().forEach {
            // Inclusive bound: maxUnlocked 1 unlocks stars 0 and 1 and locks the rest; the test
            // star is not affected.
            it.value.setUnlocked(it.index <= maxUnlocked)
        }
    }

    /**
     * 初始化星星的数据
     */
    fun setStarData(starTexts: List<String>, lineCount: Int, hasTestStar: Boolean, showFlag: Boolean, starColor: Int) {
        this.starTexts = starTexts
        this.lineProgress = min(max(0, lineCount), 10).toFloat()
        this.hasTestStar = hasTestStar
        this.showFlag = showFlag
        this.starColor = starColor
        // The new data only appears after the rebuilt children are measured and laid out, which
        // addView requests.
        rebuildStars()
    }

    /**
     * 每个点的控件
     */
    private class StarPointView(context: Context) : View(context) {
        /**
         * Translucent whites: one for an unselected stroke, one for a locked label.
         */
        companion object {
            private val unselectedColor = Color.parseColor("#30ffffff")
            private val lockedColor = Color.parseColor("#91ffffff")
        }

        private val textPaint = Paint(Paint.ANTI_ALIAS_FLAG or Paint.DITHER_FLAG)
        private val ringPaint = Paint(Paint.ANTI_ALIAS_FLAG or Paint.DITHER_FLAG)
        private var label: String? = null
        private val bounds = RectF()
        private val clearXfermode = PorterDuffXfermode(PorterDuff.Mode.DST_OUT)
        private var strokeColor = unselectedColor
        private var unlocked = true

        fun setRingColor(color: Int) {
            ringPaint.color = color
            invalidate()
        }

        fun setUnlocked(value: Boolean) {
            unlocked = value
            invalidate()
        }

        fun setLabel(label: String) {
            this.label = label
            invalidate()
        }

        fun setLabelSize(size: Int) {
            textPaint.textSize = size.toFloat()
            invalidate()
        }

        init {
            textPaint.style = Paint.Style.FILL
            textPaint.typeface = FontUtils.getTypeface(resources.getString(R.string.font_gilroy_bold), context)
            textPaint.textAlign = Paint.Align.CENTER

            ringPaint.style = Paint.Style.FILL
            ringPaint.typeface = FontUtils.getTypeface(resources.getString(R.string.font_gilroy_bold), context)
            ringPaint.textAlign = Paint.Align.CENTER
        }

        /**
         * 点击之后的波纹动画
         */
        private val rippleAnimator: ValueAnimator by lazy {
            // Over 600 ms the ripple grows from 20 dp to 50 dp while fill alpha falls from 51 (0.2
            // of 255) to 0.
            ObjectAnimator.ofFloat(0f, 1f).apply {
                duration = 600
                addUpdateListener {
                    val value = it.animatedValue as Float
                    rippleRadius = dpToPxInt(20) + (dpToPxInt(30) * value)
                    fillPaint.alpha = ((1 - value) * 0.2f * 255).toInt()
                    this@StarPointView.invalidate()
                }
            }
        }

        // 波纹半径
        private var rippleRadius = 0f

        // 填充
        private val fillPaint: Paint = Paint(Paint.ANTI_ALIAS_FLAG or Paint.DITHER_FLAG).apply {
            color = Color.WHITE
            style = Paint.Style.FILL
        }

        override fun onDraw(canvas: Canvas) {
            super.onDraw(canvas)

            // The ripple is drawn before saveLayer, so it is not clipped to bounds and not
            // affected by the text punch-out.
            if (rippleAnimator.isRunning) {
                canvas.drawCircle(bounds.centerX(), bounds.centerY(), rippleRadius, fillPaint)
            }

            // A layer bounded to the view is needed so the DST_OUT label erases only this star's
            // own drawing.
            val layer = canvas.saveLayer(bounds, null, Canvas.ALL_SAVE_FLAG)
            // 描边
            textPaint.style = Paint.Style.STROKE
            // The stroke is 5 dp wide at radius height/2 - 4 dp, so its outer edge lies about 1.5
            // dp inside the view.
            textPaint.strokeWidth = dpToPxF(5)
            textPaint.color = strokeColor
            canvas.drawCircle(
                bounds.centerX(), bounds.centerY(),
                bounds.height() / 2 - dpToPxF(4), textPaint
            )

            // The star-colored fill shows only when the point is both selected and unlocked; a
            // locked selected star shows just the white stroke.
            if (isSelected && unlocked) {
                ringPaint.style = Paint.Style.FILL
                ringPaint.strokeWidth = dpToPxF(1)
                canvas.drawCircle(
                    bounds.centerX(), bounds.centerY(),
                    bounds.height() / 2 - dpToPxF(6), ringPaint
                )
            }

            if (unlocked) {
                // 填充
                textPaint.style = Paint.Style.FILL
                textPaint.color = Color.WHITE
                // The white disc is inset by 17% of the width on each side: a 100 px view leaves a
                // 66 px disc.
                val margin = (bounds.width() * 0.17f).toInt()
                bounds.inset(margin * 1f, margin * 1f)
                canvas.drawOval(bounds, textPaint)
                // bounds is shared with onMeasure's frame, so the inset is undone before the text
                // and later frames use it.
                bounds.inset(-margin * 1f, -margin * 1f)
                if (!TextUtils.isEmpty(label)) {
                    // DST_OUT cuts the label out of the white disc, showing the ring fill or
                    // transparency through the letters.
                    textPaint.xfermode = clearXfermode
                    val fm = textPaint.fontMetrics
                    // Centres the text box vertically: the baseline is the middle plus half the
                    // font height minus the bottom descent.
                    val textBaseY = bounds.height() / 2 + ((fm.bottom - fm.top) / 2) - fm.bottom
                    canvas.drawText(label!!, bounds.width() / 2f, textBaseY, textPaint)
                    textPaint.xfermode = null
                }
            } else {
                // Locked stars have no disc; the label is drawn as plain translucent text instead.
                textPaint.color = lockedColor
                textPaint.style = Paint.Style.FILL

                if (!TextUtils.isEmpty(label)) {
                    val fm = textPaint.fontMetrics
                    val textBaseY = bounds.height() / 2 + ((fm.bottom - fm.top) / 2) - fm.bottom
                    canvas.drawText(label!!, bounds.width() / 2f, textBaseY, textPaint)
                }
            }
            canvas.restoreToCount(layer)
        }

        override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)
            // Cached so onDraw does not rebuild the rectangle every frame.
            bounds.set(0f, 0f, measuredWidth.toFloat(), measuredHeight.toFloat())
        }

        @SuppressLint("ClickableViewAccessibility")
        override fun onTouchEvent(event: MotionEvent): Boolean {
            when (event.actionMasked) {
                // The ripple starts on touch down, while super still handles the click that
                // follows.
                MotionEvent.ACTION_DOWN -> rippleAnimator.start()
            }
            return super.onTouchEvent(event)
        }

        override fun setSelected(selected: Boolean) {
            super.setSelected(selected)
            // Stroke color tracks selection, so every path that changes isSelected also updates
            // the ring.
            strokeColor = if (selected) Color.WHITE else unselectedColor
            invalidate()
        }
    }
}
