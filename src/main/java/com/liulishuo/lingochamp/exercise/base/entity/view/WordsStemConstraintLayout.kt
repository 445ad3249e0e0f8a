/*
 * A ConstraintLayout that holds five word tiles (FrameLayouts), places them in a staggered grid
 * once inflated, and drives the tiles through an exercise round. bindStems must run first: it
 * fills the tiles with WordStem data, stores each WordStem in the tile's tag and records the bound
 * tiles in activeStems. Every later method reads that tag. shuffleStems, resetStems and
 * shuffleStemIds animate the bound tiles in or reorder them. revealAnswers, restoreSelectionState,
 * animateRearrange and animateSelectedOut turn each tile's selected and enabled flags into answer
 * feedback. The animations report completion through the caller's callbacks.
 */
package com.liulishuo.lingochamp.exercise.base.entity.view

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.animation.AnticipateOvershootInterpolator
import android.view.animation.DecelerateInterpolator
import android.widget.FrameLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.transition.ChangeBounds
import androidx.transition.Transition
import androidx.transition.TransitionManager
import viewext.childViews
import app.ui.DensityUtils
import app.util4.ViewUtils
import com.liulishuo.lingochamp.exercise.R
import com.liulishuo.lingochamp.exercise.base.entity.WordStem
import com.plattysoft.leonids.ParticleSystem
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.plattysoft.leonids.modifiers.AlphaModifier
import anim.AnimUtils
import logging.Logger2
import java.util.Random

class WordsStemConstraintLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?
) : ConstraintLayout(context, attrs) {
    /**
     * One grid slot: the tile's view id, a horizontal offset that is multiplied by the screen
     * width, and a vertical offset that is multiplied by the tile size.
     */
    data class Item(
        val id: Int,
        val horizontalOffsetPercent: Float,
        val verticalOffsetPercent: Float
    )
    /**
     * Gives every listener method an empty body, so the anonymous listeners below override only
     * onTransitionEnd.
     */
    open class TransitionListenerAdapter2 : Transition.TransitionListener {
        override fun onTransitionStart(transition: Transition) {}
        override fun onTransitionEnd(transition: Transition) {}
        override fun onTransitionCancel(transition: Transition) {}
        override fun onTransitionPause(transition: Transition) {}
        override fun onTransitionResume(transition: Transition) {}
    }

    /**
     * Default tile backgrounds, indexed by slot position. The list needs at least as many entries
     * as stemOffsets.
     */
    private val stemBackgrounds = listOf(
        R.drawable.bg_choose_words_stem_1,
        R.drawable.bg_choose_words_stem_2,
        R.drawable.bg_choose_words_stem_3,
        R.drawable.bg_choose_words_stem_4,
        R.drawable.bg_choose_words_stem_5
    )

    /**
     * Provisional value; onFinishInflate replaces it with 0.374 of the screen width, and
     * layoutStems reads the replaced value.
     */
    private var stemSize = (0.374f * DensityUtils.dp2px(context, 140f)).toInt()
    private val stemMargin = DensityUtils.dp2px(context, 20f)
    /**
     * The order matches stemBackgrounds and decides which tiles bindStems uses first: data item i
     * goes to the tile in slot i.
     */
    private val stemOffsets = listOf(
        Item(R.id.word_stem1, 0.064f, 0.0f),
        Item(R.id.word_stem2, 0.168f, 0.27857142857142858f),
        Item(R.id.word_stem3, 0.168f, 0.02857142857142857f),
        Item(R.id.word_stem4, 0.064f, 0.30714285714285716f),
        Item(R.id.word_stem5, 0.28f, 0.02857142857142857f)
    )

    /**
     * Filled once in onFinishInflate in stemOffsets order; it holds all five tiles whether bound
     * or not.
     */
    private val stemViews = mutableListOf<FrameLayout>()
    /**
     * The prefix of stemViews that received data in the latest bindStems call; it is cleared and
     * refilled on each call.
     */
    private val activeStems = mutableListOf<FrameLayout>()

    @SuppressLint("SetTextI18n")
    override fun onFinishInflate() {
        super.onFinishInflate()
        val screenWidth = DensityUtils.screenWidth()
        stemSize = (0.374f * screenWidth).toInt()

        // Even slots anchor to the left edge and odd slots to the right; index / 2 gives the row
        // (0, 0, 1, 1, 2), so the tiles zig-zag down in three rows.
        stemOffsets.forEachIndexed { index, position ->
            val valroBex = findViewById<FrameLayout>(position.id)
            valroBex.setBackgroundResource(stemBackgrounds[index])
            stemViews.add(valroBex)

            if (isInEditMode) {
                valroBex.findViewById<TextView>(R.id.text).text = "word$index"
            }

            requireConstraintParams(valroBex).apply {
                width = stemSize
                height = stemSize
                topToTop = this@WordsStemConstraintLayout.id

                if (index % 2 == 0) {
                    leftToLeft = this@WordsStemConstraintLayout.id
                    leftMargin = (position.horizontalOffsetPercent * screenWidth).toInt()
                } else {
                    rightToRight = this@WordsStemConstraintLayout.id
                    rightMargin = (position.horizontalOffsetPercent * screenWidth).toInt()
                }

                // Example with screen width 1080 and stemMargin 60 px: stemSize is 403, and slot 2
                // gets topMargin 60 + 1 × 403 + 0.02857 × 403 ≈ 474 and leftMargin 0.168 × 1080 ≈
                // 181.
                topMargin = (stemMargin + (index / 2) * stemSize +
                    position.verticalOffsetPercent * stemSize).toInt()
            }
        }
    }

    /**
     * Binds up to five stems: extra data items are ignored, and surplus tiles are hidden and
     * cleared. With empty data every tile becomes GONE and activeStems stays empty.
     */
    fun bindStems(data: List<WordStem>, onItemSelected: (WordStem, Boolean) -> Unit) {
        activeStems.clear()
        val dataCount = minOf(data.size, stemViews.size)

        stemViews.subList(0, dataCount).forEachIndexed { index, valroBex ->
            val wordStem = data[index]
            // Bound tiles start INVISIBLE so that shuffleStems can animate them into view.
            valroBex.visibility = View.INVISIBLE
            valroBex.findViewById<TextView>(R.id.text).text = wordStem.text
            // Each click toggles the tile's selected flag and passes the new flag to
            // onItemSelected; clickCorrectStems also goes through this listener.
            valroBex.setOnClickListener { clickedView ->
                AnimUtils.animateClick(valroBex, AnimUtils.defaultConfig())
                valroBex.isSelected = !valroBex.isSelected
                onItemSelected(wordStem, valroBex.isSelected)
                SensorsDataAutoTrackHelper.trackViewOnClick(clickedView)
            }
            // The tag is what later methods cast back to WordStem, so only tiles bound here may
            // reach activeStems.
            valroBex.tag = wordStem
            activeStems.add(valroBex)
        }

        stemViews.subList(dataCount, stemOffsets.size).forEach {
            it.visibility = View.GONE
            it.tag = null
            it.isSelected = false
        }
    }

    fun shuffleStems(block: () -> Unit) {
        // Shows the bound tiles in random order, each after a random 0–199 ms delay. block runs
        // when the first tile of the shuffled order finishes, which is not always the last one.
        // With no bound tiles, block never runs.
        activeStems.toList().shuffled().forEachIndexed { index, valroBex ->
            AnimUtils.animateShow(valroBex, Random().nextInt(200), AnimUtils.defaultConfig()) {
                runCallbackAtZeroShuffled(index, block)
            }
        }
    }

    // Only the first animation reports completion.
    private fun runCallbackAtZeroShuffled(index: Int, block: () -> Unit) {
        if (index != 0) return
        block()
    }

    /**
     * Clears answer feedback before a retry: all bound tiles become unselected and enabled, get
     * their default backgrounds back, and then move to new slots through shuffleStemIds.
     */
    fun resetStems(block: () -> Unit) {
        activeStems.forEachIndexed { index, valroBex ->
            valroBex.isSelected = false
            valroBex.isEnabled = true
            valroBex.setBackgroundResource(stemBackgrounds[index])
        }
        shuffleStemIds(block)
    }

    /**
     * Marks the correct tiles as selected and disabled, and the wrong ones as unselected and
     * enabled.
     */
    fun restoreSelectionState() {
        activeStems.forEach { valroBex ->
            val isCorrect = (valroBex.tag as WordStem).correct
            valroBex.isSelected = isCorrect
            valroBex.isEnabled = !isCorrect
        }
    }

    /**
     * Only selected tiles are disabled. A selected tile whose WordStem is wrong gets the error
     * background, and unselected tiles keep their look.
     */
    fun revealAnswers(block: () -> Unit) {
        activeStems.forEach { valroBex ->
            if (valroBex.isSelected) {
                valroBex.isEnabled = false
                if (!((valroBex.tag as WordStem).correct)) {
                    valroBex.setBackgroundResource(R.drawable.bg_choose_word_stem_error)
                }
            }
        }

        // Every bound tile plays the result animation after a random 0–79 ms delay. block is tied
        // to the tile at index 0 in activeStems order.
        activeStems.forEachIndexed { index, valroBex ->
            AnimUtils.animateResult(valroBex, Random().nextInt(80), AnimUtils.defaultConfig()) {
                runCallbackAtZero(index, block)
            }
        }
    }

    // Only the first animation reports completion.
    private fun runCallbackAtZero(index: Int, block: () -> Unit) {
        if (index != 0) return
        block()
    }

    /**
     * performClick runs the bindStems listener, which toggles selection. A correct tile that is
     * already selected is therefore deselected, and onItemSelected receives false.
     */
    fun clickCorrectStems() {
        activeStems.forEach { valroBex ->
            if ((valroBex.tag as? WordStem)?.correct == true) {
                valroBex.performClick()
            }
        }
    }

    /**
     * Leaves only the correct tiles on screen and moves them into the compact arrangement of
     * layoutStems. callback fires 1000 ms after the move transition ends.
     */
    fun animateRearrange(delay: Long, callback: () -> Unit) {
        val correctStems = activeStems
        correctStems.forEach { valroBex ->
            val isCorrect = (valroBex.tag as WordStem).correct
            valroBex.isSelected = isCorrect
            valroBex.isEnabled = !isCorrect
        }

        // This filter runs over all five tiles, so unbound tiles, which bindStems deselected, are
        // also passed to animateHide.
        stemViews.filter { !it.isSelected }.forEach {
            AnimUtils.animateHide(it, AnimUtils.defaultConfig())
        }

        // The new layout params only request a layout pass, which runs later. The transition
        // started below still records the tiles' old bounds as its start values and animates to
        // the new ones.
        layoutStems(stemViews.filter { it.isSelected })

        val constraintSet = ConstraintSet().apply { clone(this@WordsStemConstraintLayout) }
        TransitionManager.beginDelayedTransition(
            this,
            ChangeBounds().apply {
                addListener(object : TransitionListenerAdapter2() {
                    override fun onTransitionEnd(transition: Transition) {
                        super.onTransitionEnd(transition)
                        postDelayed({ callback() }, 1000)
                    }
                })
                // delay postpones the whole bounds animation; the 800 ms move uses an overshooting
                // curve.
                startDelay = delay
                interpolator = AnticipateOvershootInterpolator(1f)
                duration = 800
            }
        )
        constraintSet.applyTo(this)
    }

    /**
     * The particle bursts are not awaited: callback runs right after they are launched.
     */
    fun animateSelectedOut(callback: () -> Unit) {
        activeStems.filter { it.isSelected }.forEach { valroBex ->
            valroBex.isEnabled = false
            playParticleBurst(valroBex)
        }
        callback()
    }

    /**
     * Passes the enabled state on only as clickability of the bound tiles; their own isEnabled,
     * which the answer methods use, is left unchanged.
     */
    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        activeStems.forEach { it.isClickable = enabled }
    }

    @SuppressLint("InflateParams")
    fun shuffleStemIds(endCallback: () -> Unit) {
        // Inflated without a parent only so that its constraints can be cloned below; it is never
        // attached.
        val shuffleLayout = LayoutInflater.from(context).inflate(R.layout.view_word_stems_layout, null)
            as ConstraintLayout

        // Collects the bound tiles in the layout's child order, which can differ from the order of
        // activeStems.
        val currentStems = childViews(this).filter { view ->
            activeStems.map { it.id }.contains(view.id)
        }
        // Swapping ids moves each stem to the constraints of another id in the inflated layout.
        val shuffledIds = activeStems.map { it.id }.shuffled()
        currentStems.forEachIndexed { index, stem ->
            stem.id = shuffledIds[index]
        }

        // ConstraintSet stores constraints by view id, so the swapped ids make each tile take on
        // the inflated layout's constraints for its new id.
        val animatedConstraintSet = ConstraintSet().apply { clone(shuffleLayout) }
        TransitionManager.beginDelayedTransition(
            this,
            ChangeBounds().apply {
                addListener(object : TransitionListenerAdapter2() {
                    override fun onTransitionEnd(transition: Transition) {
                        super.onTransitionEnd(transition)
                        endCallback()
                    }
                })
                interpolator = AnticipateOvershootInterpolator(1f)
                duration = 800
            }
        )
        animatedConstraintSet.applyTo(this)

        // applyTo also copies each view's visibility from the inflated layout, so unbound tiles
        // are set back to GONE afterwards.
        stemViews.filter { it.tag !is WordStem }.forEach { it.visibility = View.GONE }
    }

    // Lays out the given stems centred vertically, for 1..5 stems.
    private fun layoutStems(stems: List<FrameLayout>) {
        // Example: width 1080 gives a horizontal margin of 123 px for the tiles on the sides.
        val horizontalMargin = (width * 0.11466666f).toInt()

        when {
            stems.size == 1 -> {
                // Example with height 1200, stemSize 403 and no padding: (1200 − 838.24) / 2 ≈ 180
                // px from the top. Two or three tiles use the same base top.
                val baseTop = ((height - stemSize * 2.08) / 2).toInt() - paddingTop
                // New LayoutParams replace every earlier constraint, so anchors left over from the
                // grid set in onFinishInflate cannot conflict.
                stems[0].layoutParams = ConstraintLayout.LayoutParams(stemSize, stemSize).apply {
                    topToTop = this@WordsStemConstraintLayout.id
                    leftToLeft = this@WordsStemConstraintLayout.id
                    topMargin = baseTop
                    leftMargin = horizontalMargin
                }
            }
            stems.size == 2 -> {
                val baseTop = ((height - stemSize * 2.08) / 2).toInt() - paddingTop
                stems[0].layoutParams = ConstraintLayout.LayoutParams(stemSize, stemSize).apply {
                    topToTop = this@WordsStemConstraintLayout.id
                    leftToLeft = this@WordsStemConstraintLayout.id
                    topMargin = baseTop
                    leftMargin = horizontalMargin
                }
                stems[1].layoutParams = ConstraintLayout.LayoutParams(stemSize, stemSize).apply {
                    topToTop = this@WordsStemConstraintLayout.id
                    rightToRight = this@WordsStemConstraintLayout.id
                    topMargin = baseTop
                    rightMargin = horizontalMargin
                }
            }
            stems.size == 3 -> {
                val baseTop = ((height - stemSize * 2.08) / 2).toInt() - paddingTop
                stems[0].layoutParams = ConstraintLayout.LayoutParams(stemSize, stemSize).apply {
                    topToTop = this@WordsStemConstraintLayout.id
                    leftToLeft = this@WordsStemConstraintLayout.id
                    topMargin = baseTop
                    leftMargin = horizontalMargin
                }
                stems[1].layoutParams = ConstraintLayout.LayoutParams(stemSize, stemSize).apply {
                    topToTop = this@WordsStemConstraintLayout.id
                    rightToRight = this@WordsStemConstraintLayout.id
                    topMargin = baseTop
                    rightMargin = horizontalMargin
                }
                // Anchored to both sides with no margin, the third tile is centred horizontally
                // below the first row.
                stems[2].layoutParams = ConstraintLayout.LayoutParams(stemSize, stemSize).apply {
                    topToTop = this@WordsStemConstraintLayout.id
                    leftToLeft = this@WordsStemConstraintLayout.id
                    rightToRight = this@WordsStemConstraintLayout.id
                    topMargin = (baseTop + 0.93f * stemSize).toInt()
                }
            }
            stems.size == 4 -> {
                // Four tiles form a 2 × 2 block, with the second row 1.07 × stemSize below the
                // first.
                val baseTop = ((height - stemSize * 2.1666) / 2).toInt() - paddingTop
                stems[0].layoutParams = ConstraintLayout.LayoutParams(stemSize, stemSize).apply {
                    topToTop = this@WordsStemConstraintLayout.id
                    leftToLeft = this@WordsStemConstraintLayout.id
                    topMargin = baseTop
                    leftMargin = horizontalMargin
                }
                stems[1].layoutParams = ConstraintLayout.LayoutParams(stemSize, stemSize).apply {
                    topToTop = this@WordsStemConstraintLayout.id
                    rightToRight = this@WordsStemConstraintLayout.id
                    topMargin = baseTop
                    rightMargin = horizontalMargin
                }
                stems[2].layoutParams = ConstraintLayout.LayoutParams(stemSize, stemSize).apply {
                    topToTop = this@WordsStemConstraintLayout.id
                    leftToLeft = this@WordsStemConstraintLayout.id
                    topMargin = (baseTop + 1.07f * stemSize).toInt()
                    leftMargin = horizontalMargin
                }
                stems[3].layoutParams = ConstraintLayout.LayoutParams(stemSize, stemSize).apply {
                    topToTop = this@WordsStemConstraintLayout.id
                    rightToRight = this@WordsStemConstraintLayout.id
                    topMargin = (baseTop + 1.07f * stemSize).toInt()
                    rightMargin = horizontalMargin
                }
            }
            stems.size == 5 -> {
                // Five tiles form three rows: a left and right pair, one centred tile 0.93 ×
                // stemSize lower, and another pair 1.86 × stemSize lower.
                val baseTop = ((height - stemSize * 3.3333) / 2).toInt() - paddingTop
                stems[0].layoutParams = ConstraintLayout.LayoutParams(stemSize, stemSize).apply {
                    topToTop = this@WordsStemConstraintLayout.id
                    leftToLeft = this@WordsStemConstraintLayout.id
                    topMargin = baseTop
                    leftMargin = horizontalMargin
                }
                stems[1].layoutParams = ConstraintLayout.LayoutParams(stemSize, stemSize).apply {
                    topToTop = this@WordsStemConstraintLayout.id
                    rightToRight = this@WordsStemConstraintLayout.id
                    topMargin = baseTop
                    rightMargin = horizontalMargin
                }
                stems[2].layoutParams = ConstraintLayout.LayoutParams(stemSize, stemSize).apply {
                    topToTop = this@WordsStemConstraintLayout.id
                    leftToLeft = this@WordsStemConstraintLayout.id
                    rightToRight = this@WordsStemConstraintLayout.id
                    topMargin = (baseTop + 0.93f * stemSize).toInt()
                }
                stems[3].layoutParams = ConstraintLayout.LayoutParams(stemSize, stemSize).apply {
                    topToTop = this@WordsStemConstraintLayout.id
                    leftToLeft = this@WordsStemConstraintLayout.id
                    topMargin = (baseTop + 1.86f * stemSize).toInt()
                    leftMargin = horizontalMargin
                }
                stems[4].layoutParams = ConstraintLayout.LayoutParams(stemSize, stemSize).apply {
                    topToTop = this@WordsStemConstraintLayout.id
                    rightToRight = this@WordsStemConstraintLayout.id
                    topMargin = (baseTop + 1.86f * stemSize).toInt()
                    rightMargin = horizontalMargin
                }
            }
            else -> Logger2.error(
                "WordsStemConstraintLayout",
                "makeTRLayoutParams: size must int range 1..5"
            )
        }
    }

    /**
     * Throws ClassCastException if the view's params are not ConstraintLayout params.
     */
    private fun requireConstraintParams(view: View) =
        view.layoutParams as ConstraintLayout.LayoutParams

    /**
     * Uses the Leonids library: up to 80 particles, each living 1000 ms, with 40 emitted at once
     * from the view. Each particle fades from alpha 100 to 0 between 750 ms and 1000 ms. The
     * system is attached to the Activity that ViewUtils resolves for the view.
     */
    private fun playParticleBurst(view: View) {
        ParticleSystem(ViewUtils.getActivity(view), 80, R.drawable.ic_particle, 1000)
            .setSpeedRange(0.14f, 0.18f)
            .setScaleRange(1.0f, 1.5f)
            .addModifier(AlphaModifier(100, 0, 750, 1000, DecelerateInterpolator()))
            .setInitialRotationRange(0, 180)
            .oneShot(view, 40, DecelerateInterpolator())
    }
}
