/*
 * Shows four level columns of rising height above a seek bar and lets the user pick a range of
 * levels with a fixed lowest level. setSelectedLevelRange sets that lowest level, the seek bar's
 * max and its first progress. After that, the progress is the number of levels added above the
 * lowest, so the range runs from selectedLevel to selectedLevel plus progress. Dragging or tapping
 * a column changes the progress, onProgressChanged raises it to the allowed minimum, tells the
 * range listener and recolours the columns, and release or a tap reports the range to
 * onLevelSelectedListener.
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
import app.util3.clamp
import app.util3.dpToPxF
import app.util3.dpToPxInt

class PsLevelChooseView(context: Context, attrs: AttributeSet?) :
    ConstraintLayout(context, attrs), SeekBar.OnSeekBarChangeListener, LevelRangeView {

    private var seekStartView: View
    private var levelContainer: LinearLayout
    /**
     * Receives the final range as from and to levels, on seek bar release or on a column tap while
     * enabled.
     */
    var onLevelSelectedListener: ((from: Int, to: Int) -> Unit)? = null
    private var seekBar: AppCompatSeekBar
    /**
     * Lowest level of the range, 1 to levelCount once setSelectedLevelRange has run; 0 until then.
     */
    private var selectedLevel = 0
    /**
     * Smallest allowed progress, so the range spans at least this many levels above selectedLevel.
     */
    private var minProgress = 0
    /**
     * Level the range's upper end may not fall below; setting it only invalidates, and the seek
     * bar is checked against it on the next progress change or range set.
     */
    private var starLevel = 0

    override fun setStarPositionLevel(level: Int) {
        starLevel = level
        invalidate()
    }
    private val levelCount = 4

    /**
     * Gap between neighbouring columns, applied as half on each side of every column's shadow
     * layout.
     */
    val columnSpace = dpToPxInt(30)

    init {
        inflate(context, R.layout.sp_view_level_choose, this)
        seekStartView = findViewById(R.id.v_seek_start)
        levelContainer = findViewById(R.id.level_view_ll)
        seekBar = findViewById(R.id.level_seek_bar)
        seekBar.setOnSeekBarChangeListener(this)
        findViewById<View>(R.id.cl_seekbar)
            .setPadding(dpToPxInt(25), 0, dpToPxInt(25), 0)
        clipChildren = false
        clipToPadding = false
        setWillNotDraw(false)

        buildLevelItems()
    }

    private fun getLevelName(index: Int): String {
        val name = when (index) {
            0 -> R.string.ps_presale_levels_beginner
            1 -> R.string.ps_presale_levels_intermediate
            2 -> R.string.ps_presale_levels_advanced
            3 -> R.string.ps_presale_levels_native
            else -> throw IllegalArgumentException("Unknown level index $index.")
        }
        return context.getString(name)
    }

    @SuppressLint("SetTextI18n")
    private fun buildLevelItems() {
        val inflater = LayoutInflater.from(context)
        for (i in 0 until levelCount) {
            val view = inflater.inflate(
                R.layout.ps_sp_view_level_choose_item,
                levelContainer, false
            )

            val lp = view.layoutParams as LinearLayout.LayoutParams
            lp.width = 0
            // Heights grow by 40 dp per level: 50, 90, 130 and 170 dp for indexes 0 to 3.
            lp.height = dpToPxInt(50 + i * 40)
            lp.weight = 1f

            val holder = Holder(view.findViewById(R.id.shadow_layout), view.findViewById(R.id.tv_level))
            holder.levelView.text = getLevelName(i)

            val flayout = holder.shadowView
            val layoutParam = flayout.layoutParams
            if (layoutParam is ViewGroup.MarginLayoutParams) {
                layoutParam.marginStart = columnSpace / 2
                layoutParam.marginEnd = columnSpace / 2
            }
            flayout.layoutParams = layoutParam

            // refreshLevelItems reads the holder back from the tag, so every child of
            // levelContainer must carry one.
            view.tag = holder

            view.setOnClickListener {
                if (isEnabled) {
                    // Index i is level i + 1, so with selectedLevel 2 a tap on the last column
                    // sets progress 2; taps below selectedLevel give a negative value, which the
                    // seek bar clamps to 0.
                    seekBar.progress = i + 1 - selectedLevel
                    onLevelSelectedListener?.invoke(selectedLevel, selectedLevel + seekBar.progress)
                }
            }
            levelContainer.addView(view)
        }
    }

    private fun refreshLevelItems() {
        // i is the 1-based level of child i - 1.
        for (i in 1..levelContainer.childCount) {
            val itemHolder = levelContainer.getChildAt(i - 1)
                .tag as Holder
            val progressCount = seekBar.progress + selectedLevel
            // With selectedLevel 2 and progress 1, levels 2 and 3 turn green and only level 3, the
            // top of the range, gets the shadow.
            if (isEnabled && i >= selectedLevel && i <= progressCount) {
                itemHolder.shadowView
                    .setBackgroundResource(R.drawable.shape_green_gradient_rect_90_radius_8)
                itemHolder.levelView.setTextColor(Color.parseColor("#26D07C"))
                if (i == progressCount) {
                    itemHolder.shadowView.setShadowEnable(true)
                    itemHolder.shadowView.setShadow(
                        dpToPxF(8),
                        dpToPxF(16),
                        shadowY = dpToPxF(8),
                        shadowColor = Color.parseColor("#8079f24b")
                    )
                } else {
                    itemHolder.shadowView.setShadowEnable(false)
                }
            } else {
                itemHolder.shadowView.setBackgroundResource(R.drawable.bg_grey_4_radius_8)
                itemHolder.levelView.setTextColor(DrawUtils.getColor(R.color.lc_grey_40))
                itemHolder.shadowView.setShadowEnable(false)
            }
        }
        invalidate()
    }

    override fun setOnLevelRangeChangedListener(listener: OnLevelRangeChangedListener) {
        levelRangeListener = listener
    }

    override fun onStartTrackingTouch(seekBar: SeekBar?) {}

    override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
        val minLevel = starLevel
        // The range may not end below starLevel or be shorter than minProgress. With star
        // 3, selectedLevel 1 and minProgress 0, progress cannot drop below 2.
        val minOffset = Math.max(minLevel - selectedLevel, minProgress)
        if (progress < minOffset) {
            this.seekBar.progress = minOffset
        }
        // Reports on every progress change, while onLevelSelectedListener only hears of release or
        // a tap.
        levelRangeListener?.onLevelRangeChanged(selectedLevel, selectedLevel + this.seekBar.progress)
        refreshLevelItems()
    }

    override fun onStopTrackingTouch(seekBar: SeekBar?) {
        onLevelSelectedListener?.invoke(selectedLevel, selectedLevel + this.seekBar.progress)
    }

    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        this.seekBar.setEnabled(enabled)
        // Swaps the track drawable and hides the start marker when disabled; refreshLevelItems
        // then greys every column because its check includes isEnabled.
        this.seekBar.progressDrawable = ContextCompat.getDrawable(
            context,
            if (isEnabled) R.drawable.sp_bg_level_seekbar else R.drawable.sp_bg_seekbar_disable
        )
        seekStartView.visibility = if (isEnabled) View.VISIBLE else View.INVISIBLE
        refreshLevelItems()
    }

    private var levelRangeListener: OnLevelRangeChangedListener? = null

    /**
     * [from] from 1 to 4
     * @param [to]   max from from
     * @param [minOffset]   min offset from [from] to [to]
     */
    override fun setSelectedLevelRange(from: Int, to: Int, minOffset: Int) {
        minProgress = minOffset
        // from is clamped to 1..4, and seekBar.max leaves exactly the levels above it, e.g. from 2
        // gives max 2.
        selectedLevel = clamp(from, 1, levelCount)
        val maxLevel = Math.max(to, starLevel)
        seekBar.max = levelCount - selectedLevel
        // The start progress reaches at least to, starLevel and minOffset: from 2, to 3, starLevel
        // 4, minOffset 0 gives max(0, 4 - 2) = 2, the range 2 to 4.
        seekBar.progress = Math.max(minOffset, maxLevel - selectedLevel)
        refreshLevelItems()
        // Relies on buildLevelItems having added the columns in init.
        val firstColumn = levelContainer.getChildAt(0)
        // Align the seek bar with the columns once their width is known
        val listener = object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                // Removed at once so the margins are computed a single time per call, on the first
                // layout that follows it.
                firstColumn.viewTreeObserver.removeOnGlobalLayoutListener(this)
                val width = firstColumn.width
                val lp = seekBar.layoutParams as ViewGroup.MarginLayoutParams
                // Shifts the bar past the columns below selectedLevel plus half of one column less
                // columnSpace; with width 270 px, columnSpace 90 px and selectedLevel 2, that is
                // 90 + 270 = 360 px.
                lp.marginStart = (width - columnSpace) / 2 +
                    (selectedLevel - 1) * width

                lp.marginEnd = (width - columnSpace) / 2
                seekBar.layoutParams = lp
            }
        }
        firstColumn.viewTreeObserver
            .addOnGlobalLayoutListener(listener)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        val parent = parent as? ViewGroup
        // Turns off clipping in the parent too, so children drawn beyond this view's bounds are
        // not cut off by it.
        parent?.apply {
            clipChildren = false
            clipToPadding = false
        }
    }

    /**
     * Keeps each column's shadow layout and label so refreshLevelItems need not look them up
     * again.
     */
    private class Holder(val shadowView: ShadowLayout, val levelView: TextView)
}
