/*
 * Shows eight level columns above a SeekBar whose progress is the distance from startLevel to the
 * chosen end level. setSelectedLevelRange sets the start and the SeekBar range. It also adds a
 * one-shot layout listener that lines up the SeekBar ends with column centres, so each progress
 * step spans one column. Drags and column taps both move progress. onProgressChanged holds
 * progress at a floor, informs rangeListener and repaints the columns, while
 * onLevelSelectedListener fires only on release or tap.
 */
package com.liulishuo.ui.widget

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.LinearLayout
import android.widget.SeekBar
import android.widget.TextView
import androidx.appcompat.widget.AppCompatSeekBar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.liulishuo.ui.R
import com.liulishuo.ui.utils.DrawUtils
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import app.util3.clamp
import app.util3.dpToPxF
import app.util3.dpToPxInt

/**
 * Description: 选择 level 的控件
 *     内置八个level view : layout 和 style 控制其大小和背景颜色
 *     重点是滑动控制的逻辑
 *     内部持有一个 [AppCompatSeekBar],控制其
 *     1. enable 和 [setEnabled];
 *     2. max [setSelectedLevelRange] 告知 startLevel 和 endLevel;
 *
 *     通过 SeekBar 的 progress 求出高亮到哪个 level, 即:
 *     isEnabled && startLevel <= level && level <= startLevel + progress 范围内为高亮
 */
class SpLevelChooseView(
    context: Context,
    attrs: AttributeSet?
) : ConstraintLayout(context, attrs),
    SeekBar.OnSeekBarChangeListener,
    LevelRangeView {

    /**
     * 点到哪个 level
     */
    var onLevelSelectedListener: ((startLevel: Int, endLevel: Int) -> Unit)? = null

    private val levelContainer: LinearLayout
    private val seekBar: AppCompatSeekBar
    private val seekStartView: View
    private var startLevel = 0 // 从 1 开始
    private var rangeListener: OnLevelRangeChangedListener? = null
    private var minProgress = 0 // 最小 progress
    /**
     * Set by setStarPositionLevel. The range end may never fall below it, but setting it only
     * invalidates, so the floor takes effect at the next progress change or setSelectedLevelRange.
     */
    private var starLevel = 0

    override fun setStarPositionLevel(level: Int) {
        starLevel = level
        invalidate()
    }
    /**
     * These are declared above the init block, so levelCount and columnSpace are already set when
     * init calls addLevelItems, because Kotlin runs initializers in source order.
     */
    private val levelCount = 8
    val columnSpace: Int = dpToPxInt(4)

    @SuppressLint("SetTextI18n")
    private fun addLevelItems() {
        val inflater = LayoutInflater.from(context)
        for (i in 0 until levelCount) {
            val levelItemView = inflater.inflate(R.layout.sp_view_level_choose_item, levelContainer, false)
            val layoutParams = (levelItemView.layoutParams as LinearLayout.LayoutParams)
            // set weight
            layoutParams.width = 0
            // Heights grow by 15dp per column, from 20dp for Lv.1 to 125dp for Lv.8. Width 0 with
            // weight 1 splits the row evenly.
            layoutParams.height = dpToPxInt(20 + 15 * i)
            layoutParams.weight = 1F
            layoutParams.leftMargin = if (i == 0) 0 else columnSpace
            val holder = Holder(
                levelItemView.findViewById(R.id.shadow_layout),
                levelItemView.findViewById(R.id.tv_level)
            )
            holder.levelView.text = "Lv." + (i + 1)
            levelItemView.tag = holder
            levelItemView.setOnClickListener { onLevelItemClicked(i, it) }
            levelContainer.addView(levelItemView)
        }
    }

    private fun refreshLevelViews() {
        // progress 蔓延 0.5F
        val stepLength = if (seekBar.progress == 0) 0F else 0.5F / seekBar.progress
        for (i in 1..levelContainer.childCount) {
            val holder = levelContainer.getChildAt(i - 1).tag as Holder
            val levelXProgress = startLevel + seekBar.progress
            if (isEnabled && startLevel <= i && i <= levelXProgress) {
                // 高亮状态
                holder.levelView.setTextColor(DrawUtils.getColor(R.color.lc_white))
                holder.levelView.setBackgroundResource(R.drawable.shape_green_gradient_rect_90_radius_8)
                holder.levelView.alpha = 0.5F + stepLength * (i - startLevel)
                if (i == levelXProgress) {
                    holder.shadowView.setShadowEnable(true)
                    holder.shadowView.setShadow(
                        dpToPxF(8),
                        dpToPxF(16),
                        0F,
                        dpToPxF(8),
                        Color.parseColor("#8079f24b")
                    )
                } else {
                    holder.shadowView.setShadowEnable(false)
                }
            } else {
                // 普通状态
                holder.levelView.setTextColor(DrawUtils.getColor(R.color.lc_grey_40))
                holder.levelView.setBackgroundResource(R.drawable.bg_grey_4_radius_8)
                holder.levelView.alpha = 1.0f
                holder.shadowView.setShadowEnable(false)
            }
        }
        invalidate()
    }

    private class Holder(val shadowView: ShadowLayout, val levelView: TextView)

    override fun onStartTrackingTouch(bar: SeekBar?) {}

    @SensorsDataInstrumented
    override fun onStopTrackingTouch(bar: SeekBar?) {
        onLevelSelectedListener?.invoke(startLevel, startLevel + seekBar.progress)
        SensorsDataAutoTrackHelper.trackViewOnClick(bar)
    }

    /**
     * @param startL : 开始的 level, 限制在 1 到 levelCount 之间
     * @param minLevelProgress : 最小 progress
     */
    override fun setSelectedLevelRange(startL: Int, endL: Int, minLevelProgress: Int) {
        minProgress = minLevelProgress
        startLevel = clamp(startL, 1, levelCount)

        // Example: startL 3, endL 4, starLevel 6 and minLevelProgress 1 give max 5 and progress
        // max(1, 6 - 3) = 3, which highlights levels 3 to 6.
        val levelEnd = Math.max(endL, starLevel)
        // max is set before progress so the new progress is clamped against the new range. A max
        // of 8 - startLevel keeps the end at or below Lv.8.
        seekBar.max = levelCount - startLevel // 是指距离endLevel 的距离
        // The end never falls below starLevel or startLevel + minLevelProgress.
        seekBar.progress = Math.max(minLevelProgress, levelEnd - startLevel)
        // Setting progress calls onProgressChanged only when the value changes, so this explicit
        // refresh covers an unchanged progress.
        refreshLevelViews()
        val firstItemView = levelContainer.getChildAt(0)
        firstItemView.viewTreeObserver.addOnGlobalLayoutListener(ColumnAlignListener(firstItemView, this))
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // 父布局也关闭裁剪
        (this.parent as? ViewGroup)?.apply {
            // Together with the flags set in init, this lets the highlighted column's shadow draw
            // past this view's bounds.
            clipChildren = false
            clipToPadding = false
        }
    }

    override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
        // 最小 progress
        val levelMinProgress = Math.max(starLevel - startLevel, minProgress)

        if (progress < levelMinProgress){
            this.seekBar.progress = levelMinProgress
        }

        if (rangeListener != null) {
            rangeListener!!.onLevelRangeChanged(startLevel, startLevel + this.seekBar.progress)
        }
        refreshLevelViews()
    }

    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        seekBar.isEnabled = enabled
        seekBar.progressDrawable = ContextCompat.getDrawable(
            context,
            if (isEnabled) R.drawable.sp_bg_level_seekbar else R.drawable.sp_bg_seekbar_disable
        )
        seekStartView.visibility = if (isEnabled) View.VISIBLE else View.INVISIBLE

        // level 重新刷一遍
        refreshLevelViews()
    }

    override fun setOnLevelRangeChangedListener(listener: OnLevelRangeChangedListener) {
        this.rangeListener = listener
    }

    /**
     * 等第一个 item 布局完成拿到 width 后, 再对齐 SeekBar 的两端
     */
    private class ColumnAlignListener(
        private val firstItem: View,
        private val owner: SpLevelChooseView
    ) : ViewTreeObserver.OnGlobalLayoutListener {
        override fun onGlobalLayout() {
            // Removing the listener first makes the alignment run once per registration, after the
            // first item has a real width.
            firstItem.viewTreeObserver.removeOnGlobalLayoutListener(this)
            val itemW = firstItem.width
            val lp = owner.seekBar.layoutParams as ViewGroup.MarginLayoutParams
            // The SeekBar starts at the centre of column startLevel and ends at the centre of the
            // last column. With itemW 100px, columnSpace 8px and startLevel 3, the start margin is
            // 50 + 2 * 108 = 266, the centre of Lv.3.
            lp.marginStart = itemW / 2 + (owner.startLevel - 1) * (itemW + owner.columnSpace)
            lp.marginEnd = itemW / 2
            owner.seekBar.layoutParams = lp
        }
    }

    @SensorsDataInstrumented
    private fun onLevelItemClicked(index: Int, clickedView: View) {
        if (isEnabled) {
            // 如果是正常状态,则滑动选择并回调
            seekBar.progress = index + 1 - startLevel
            onLevelSelectedListener?.invoke(startLevel, startLevel + seekBar.progress)
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(clickedView)
    }

    init {
        inflate(context, R.layout.sp_view_level_choose, this)
        seekStartView = findViewById(R.id.v_seek_start)
        levelContainer = findViewById(R.id.level_view_ll)
        seekBar = findViewById(R.id.level_seek_bar)
        seekBar.setOnSeekBarChangeListener(this)
        clipChildren = false
        clipToPadding = false
        setWillNotDraw(false)
        addLevelItems()
    }
}
