/*
 * Draws eight level columns of rising height above a seek bar, and lets the user pick a contiguous
 * range of levels. The range starts at fromLevel and runs for the seek bar's progress columns.
 * setLevelRange sets the start, the seek bar maximum and the progress, then pads the seek bar
 * after layout so its ends line up with the columns. Dragging the bar or clicking a column changes
 * the progress, which enforces a floor, notifies the listener with (from, to) and restyles every
 * column. onDraw paints a star above the currentLevel column, and clipping is turned off so the
 * star and shadows can overflow.
 */
package com.liulishuo.lingochamp.sp.widget

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.drawable.Drawable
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
import app.ui.DensityUtils
import app.util3.clamp
import com.liulishuo.lingochamp.sp.SpColors
import com.liulishuo.lingochamp.sp.SpDrawables
import com.liulishuo.lingochamp.sp.SpIds
import com.liulishuo.lingochamp.sp.SpLayouts
import com.liulishuo.ui.utils.DrawUtils
import com.liulishuo.ui.widget.ShadowLayout

class SpLevelChooseView(context: Context, attrs: AttributeSet?) : ConstraintLayout(context, attrs),
    SeekBar.OnSeekBarChangeListener {
    private class Holder(val shadowView: ShadowLayout, val levelView: TextView)

    interface OnLevelRangeChangedListener {
        fun onLevelRangeChanged(from: Int, to: Int)
    }

    /**
     * Levels are numbered 1..columnCount; progress counts the columns selected beyond fromLevel.
     */
    private val columnCount = 8
    private val itemMargin = DensityUtils.dpToPx(4)
    private val seekStartView: View
    private val levelViewContainer: LinearLayout
    private val levelSeekBar: AppCompatSeekBar

    /**
     * The bounds centre the icon horizontally on the origin and place it entirely above it, so
     * onDraw's translation fixes the icon's bottom-centre point.
     */
    private val starDrawable: Drawable? by lazy {
        ContextCompat.getDrawable(context, SpDrawables.ic_sp_plan_current)?.apply {
            setBounds(
                DensityUtils.dpToPx(-13), DensityUtils.dpToPx(-26),
                DensityUtils.dpToPx(13), 0
            )
        }
    }

    @SuppressLint("SetTextI18n")
    private fun addLevelViews() {
        val inflater = LayoutInflater.from(context)
        for (i in 0 until columnCount) {
            val view =
                inflater.inflate(SpLayouts.sp_view_level_choose_item, levelViewContainer, false)
            (view.layoutParams as LinearLayout.LayoutParams).apply {
                width = 0
                weight = 1f
                // Heights grow by 15dp per column, from 20dp for Lv.1 to 125dp for Lv.8.
                height = DensityUtils.dpToPx(20 + i * 15)
                // With equal weights and one margin between neighbours, each column is (container
                // width - 7 * itemMargin) / 8 wide.
                leftMargin = if (i == 0) 0 else itemMargin
            }
            val levelShadowLayout =
                view.findViewById<ShadowLayout>(SpIds.shadow_layout)
            val levelTextView = view.findViewById<TextView>(SpIds.tv_level)
            // refreshLevelStates reads the views back through this Holder, casting each child's
            // tag.
            view.tag = Holder(levelShadowLayout, levelTextView)
            levelTextView.text = "Lv.${i + 1}"
            view.setOnClickListener(LevelClickListener(i))
            levelViewContainer.addView(view)
        }
    }

    private fun refreshLevelStates() {
        // Alpha rises from 0.5 at fromLevel to 1.0 at the top level. For example, fromLevel 3 and
        // progress 4 give steps of 0.125, so Lv.3 is 0.5, Lv.5 is 0.75 and Lv.7 is 1.0. When
        // progress is 0 the division is skipped and the single column stays at 0.5.
        val offsetAlpha = if (levelSeekBar.progress == 0) 0F else 0.5F / levelSeekBar.progress
        // index is the 1-based level number of the child at index - 1.
        for (index in 1..levelViewContainer.childCount) {
            val child = levelViewContainer.getChildAt(index - 1)
            val holder = child.tag as Holder
            val toLevel = fromLevel + levelSeekBar.progress
            if (isEnabled && index in fromLevel..toLevel) {
                holder.levelView.setTextColor(DrawUtils.getColor(SpColors.white))
                holder.levelView.setBackgroundResource(SpDrawables.shape_green_gradient_rect_90_radius_8)
                holder.levelView.alpha = 0.5F + (index - fromLevel) * offsetAlpha
                // Only the top column of the range gets the green shadow.
                if (index == toLevel) {
                    holder.shadowView.setShadowEnable(true)
                    holder.shadowView.setShadow(
                        DensityUtils.dpToPxF(8), DensityUtils.dpToPxF(16),
                        shadowY = DensityUtils.dpToPxF(8),
                        shadowColor = Color.parseColor("#8079f24b")
                    )
                } else holder.shadowView.setShadowEnable(false)
            } else {
                holder.levelView.setTextColor(DrawUtils.getColor(SpColors.lc_grey_40))
                holder.levelView.setBackgroundResource(SpDrawables.bg_grey_4_radius_8)
                holder.levelView.alpha = 1F
                holder.shadowView.setShadowEnable(false)
            }
        }
        // Requests a redraw so onDraw can repaint the star for the new state.
        invalidate()
    }

    init {
        // Inflation must come before the lookups, and levelViewContainer must be assigned before
        // addLevelViews uses it.
        inflate(context, SpLayouts.sp_view_level_choose, this)
        seekStartView = findViewById(SpIds.v_seek_start)
        levelViewContainer = findViewById(SpIds.level_view_ll)
        levelSeekBar = findViewById(SpIds.level_seek_bar)
        levelSeekBar.setOnSeekBarChangeListener(this)

        clipChildren = false
        clipToPadding = false

        // A ViewGroup skips onDraw by default, so without this the star would never be drawn.
        setWillNotDraw(false)
        addLevelViews()
    }

    /**
     * This is a floor on seek bar progress, not on levels; setLevelRange copies it from status.
     */
    private var minLevel = 0

    /**
     * This is the 1-based column that gets the star; no star is drawn unless it lies in
     * fromLevel..columnCount.
     */
    var currentLevel: Int = 0
        set(value) {
            field = value
            invalidate()
        }

    private var fromLevel = 0
    fun setLevelRange(minLevel: Int, maxLevel: Int, status: Int = 0) {
        this.minLevel = status
        this.fromLevel = clamp(minLevel, 1, columnCount)
        // Setting max before progress keeps the new progress from being clamped to the old
        // maximum, and fromLevel + max never exceeds 8. For example, minLevel 3, maxLevel 6 and
        // status 0 give fromLevel 3, max 5 and progress 3, so the range is 3..6.
        this.levelSeekBar.max = columnCount - this.fromLevel
        this.levelSeekBar.progress = Math.max(status, maxLevel - this.fromLevel)
        // This is called directly because setting an unchanged progress fires no
        // onProgressChanged.
        refreshLevelStates()
        // The first column is measured because equal weights make all columns the same width.
        val columnView = levelViewContainer.getChildAt(0)
        columnView.viewTreeObserver.addOnGlobalLayoutListener(object :
            ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                columnView.viewTreeObserver.removeOnGlobalLayoutListener(this)
                // Line the seek bar's ends up with the centres of the first selectable and the last column
                val halfColumnWidth = columnView.width / 2
                // For example, with columns 40px wide, a 10px margin and fromLevel 3, the left
                // padding is 50 * 2 + 20 = 120, which is the centre of column 3.
                levelSeekBar.setPadding(
                    (columnView.width + itemMargin) * (fromLevel - 1) + halfColumnWidth,
                    levelSeekBar.paddingTop,
                    halfColumnWidth,
                    levelSeekBar.paddingBottom
                )
            }
        })
    }

    private var listener: OnLevelRangeChangedListener? = null
    fun setOnLevelRangeChangedListener(listener: OnLevelRangeChangedListener) {
        this.listener = listener
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        (parent as? ViewGroup)?.also {
            it.clipChildren = false
            it.clipToPadding = false
        }
    }


    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (isEnabled && this.starDrawable != null && (fromLevel..columnCount).contains(currentLevel)) {
            levelViewContainer.getChildAt(currentLevel - 1)?.let { siblingView ->
                canvas.save()
                // Moves to the column's horizontal centre, 6dp above its top, converted from the
                // container's coordinates into this view's.
                canvas.translate(
                    siblingView.left + siblingView.width / 2F,
                    siblingView.top + levelViewContainer.top - DensityUtils.dpToPxF(6)
                )
                starDrawable?.draw(canvas)
                canvas.restore()
            }
        }
    }

    override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
        // Resetting progress calls this method again. The listener therefore reads
        // levelSeekBar.progress, so both calls report the clamped range.
        if (progress < minLevel) levelSeekBar.progress = minLevel

        this.listener?.onLevelRangeChanged(fromLevel, levelSeekBar.progress + fromLevel)
        refreshLevelStates()
    }

    override fun onStartTrackingTouch(seekBar: SeekBar?) {
    }

    override fun onStopTrackingTouch(seekBar: SeekBar?) {
    }

    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        levelSeekBar.isEnabled = enabled
        // The enabled and disabled states swap the track drawable; INVISIBLE hides the start
        // marker but keeps its space in the layout.
        levelSeekBar.progressDrawable = ContextCompat.getDrawable(
            context,
            if (isEnabled) SpDrawables.sp_bg_level_seekbar
            else SpDrawables.sp_bg_seekbar_disable
        )
        seekStartView.visibility = if (isEnabled) View.VISIBLE else View.INVISIBLE
        refreshLevelStates()
    }

    private inner class LevelClickListener(private val checkIndex: Int) : OnClickListener {
        override fun onClick(v: View?) {
            // A click on index i selects up to level i + 1. For example, with fromLevel 3,
            // clicking Lv.6 sets progress 3. Columns below fromLevel give a negative value, which
            // SeekBar clamps to 0.
            levelSeekBar.progress = checkIndex + 1 - fromLevel
        }
    }
}
