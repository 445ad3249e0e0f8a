/*
 * Shows three number options in a 3x3 RecyclerView grid, animates them in and out, and reports
 * which one the player taps. setData fills nine slots in gridData and places the options at the
 * grid indices in optionPositions. prepareAndReveal and hideGrid flip those cells with two
 * animator sets, and the other methods highlight, mark correct or fly the chosen cell. Clicks
 * reach onAnswerCallBack only while inputEnabled is true, which the reveal turns on and most
 * highlight animations turn off. Cells are found with recyclerView.getChildAt(gridIndex), so every
 * lookup assumes all nine cells are attached in adapter order.
 */
package com.liulishuo.lingochamp.exercise.number.widget

import android.animation.Animator
import android.animation.AnimatorInflater
import android.animation.AnimatorSet
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.animation.DecelerateInterpolator
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.liulishuo.lingochamp.exercise.R
import com.liulishuo.lingochamp.exercise.base.agent.OptionAnswer
import com.liulishuo.lingochamp.exercise.base.data.shared.Option
import com.liulishuo.ui.utils.DrawUtils
import com.plattysoft.leonids.ParticleSystem
import com.plattysoft.leonids.modifiers.AlphaModifier
import ui.spacing.SpacingDecoration
import anim.AlphaAnimator
import anim.AnimUtils
import anim.AnimatorBuilder
import anim.ScaleAnimator
import anim.ScaleBackAnimator
import app.ui.DensityUtils

import app.util4.ViewUtils
import java.util.Random

class NumberGridOptionView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {
    // animation offsets
    private val offsets = intArrayOf(0, 0, 50, 60, 30, 0, 20, 70, 90)
    // animation delays
    private val startDelays = intArrayOf(0, 100, 20)
    /**
     * Grid index (0..8) for each option: optionPositions[i] holds options[i], and i also selects
     * that cell's flip delay in startDelays.
     */
    private val optionPositions = ArrayList<Int>(3)
    private lateinit var recyclerView: RecyclerView
    /**
     * Gates onOptionClicked; it starts false because initView calls disableInput.
     */
    private var inputEnabled = false
    private lateinit var adapter: OptionGridAdapter
    /**
     * Copy of the list passed to setData; buildGridData shuffles it in place, so callers' lists
     * keep their order.
     */
    private var options = ArrayList<Option>(3)
    private var onAnswerCallBack: ((OptionAnswer) -> Unit)? = null
    /**
     * Always nine slots once setData has run: the three options plus
     * OptionGridAdapter.INVALID_OPTION fillers. buildGridData replaces the list, so the adapter
     * gets each new list through setOptions.
     */
    private var gridData = ArrayList<Option>()

    init {
        initView()
    }

    private fun initView() {
        // Passing this as root attaches the inflated layout to this FrameLayout.
        val contentView = LayoutInflater.from(context).inflate(R.layout.number_grid_option_layout, this)
        recyclerView = contentView.findViewById<RecyclerView>(R.id.number_grid) as RecyclerView

        recyclerView.setHasFixedSize(true)
        val itemDecoration = SpacingDecoration(DensityUtils.dpToPx(5f, resources))
        recyclerView.addItemDecoration(itemDecoration)
        // Three columns with nine items make the 3x3 grid that every grid index assumes.
        recyclerView.layoutManager = GridLayoutManager(context, 3)

        adapter = OptionGridAdapter(context, gridData)
        adapter!!.setOnOptionClickListener { v, position -> onOptionClicked(v, position) }

        recyclerView.adapter = adapter

        disableInput()
    }

    // 1. prepare cells
    // 2. reveal
    // 3. enable player input
    fun prepareAndReveal(callBack: Runnable) {
        prepareCells(Runnable { startFlipIn(callBack) })
    }

    private fun prepareCells(runnable: Runnable) {
        // Posting defers the work until the RecyclerView has laid out its children; earlier,
        // childCount may be zero and nothing would animate.
        recyclerView.post {
            // hide all the cells to prepare for animation
            for (i in 0..recyclerView.childCount - 1) {
                recyclerView.getChildAt(i).setAlpha(0.0f)
            }
            // Starts inside the post, on the children laid out by then.
            popCellsIn(runnable)
        }
    }

    private fun startFlipIn(runnable: Runnable) {
        revealGrid(runnable)
    }

    /**
     * Flips all three numbers back under their covers, reshuffles, and flips the new layout open;
     * callBack runs once the reveal's slowest flip-out ends.
     */
    fun hideGrid(callBack: Runnable) {
        flipAll(false, Runnable { ->
            // reshuffle the grid, then reveal it on a later frame
            this@NumberGridOptionView.post { ->
                reshuffleGrid()
                // The second post lets the adapter update lay out, so flipCell finds the rebound
                // children at their new grid indices.
                this@NumberGridOptionView.post({ ->
                    flipInAfterLayout(callBack)
                })
            }
        })
    }

    fun highlightSelected(answer: Int?, callBack: Runnable) {

        if (answer == null) {
            callBack!!.run()
        } else {
            // Maps the option id to its grid index; the cell's view is then looked up by child
            // index.
            val p = indexOfOption(answer)
            val itemView = recyclerView.getChildAt(p)
            val item = itemView!!.findViewById<View>(R.id.number_item)
            highlightOption(item, callBack)
        }
    }

    fun setData(data: List<Option>) {
        options.clear()

        for (o in data) {
            options.add(o)
        }

        // Rebuilds the positions and slots before handing the new list to the adapter.
        buildGridData()
        adapter.setOptions(gridData)
    }

    fun showCorrectAnswer(answer: Int?, callBack: Runnable) {
        if (answer == null) {
            callBack!!.run()
        } else {
            markCorrectOption(indexOfOption(answer), callBack)
        }
    }

    fun disableInput() {
        inputEnabled = false
    }

    fun enableInput() {
        inputEnabled = true
    }

    private fun emitParticles(emmitPoint: View) {
        // draw particles around the correct option
        val activity = ViewUtils.getActivity(emmitPoint)
        // Up to 80 particles, each living 1000 ms and fading from alpha 100 to 0 between 750 ms
        // and 1000 ms; oneShot emits 20 of them from the view.
        ParticleSystem(activity, 80, R.drawable.ic_particle, 1000L)
                .setSpeedRange(0.1f, 0.15f)
                .setScaleRange(1f, 2f)
                .addModifier(AlphaModifier(100, 0, 750L, 1000L, DecelerateInterpolator()))
                .setInitialRotationRange(0, 180)
                .oneShot(emmitPoint, 20, DecelerateInterpolator())
    }

    /**
     * Hides every cell except the chosen option's, then after 300 ms moves that cell and
     * numberShowTextView into place.
     */
    fun hideOtherOptions(option: Int, numberShowTextView: TextView, callBack: Runnable) {
        var i = 0

        val viewPositions = ArrayList<Int>()

        while (i < recyclerView.childCount) {
            // Blank slots never match the option id, so they are hidden too.
            if (gridData[i].optionId != option) {
                viewPositions.add(i)
            }

            i++
        }

        for (p in viewPositions) {
            recyclerView.getChildAt(p)!!.visibility = View.INVISIBLE
        }

        postDelayed({ moveToAnswer(option, numberShowTextView, callBack) }, 300)
    }

    private fun moveToAnswer(option: Int, answer: TextView, callBack: Runnable?) {
        flyToAnswerSlot(option, answer, callBack)
    }

    /**
     * Only the flip-out of the cell with the longest start delay gets the listener, so the callback
     * runs once, after every cell. Its start also
     * turns input off for the flip.
     */
    private fun flipAll(reveal: Boolean, runnable: Runnable?) {
        for (i in optionPositions.indices) {
            // startDelays is [0, 100, 20], so the listener goes to order 1 with its 100 ms delay.
            // The loop covers only the three option cells; blank cells are never flipped.
            flipCell(optionPositions[i]!!, i, reveal,
                    if (i != startDelays.indexOf(startDelays.sorted().last()))
                        null
                    else object : Animator.AnimatorListener {
                        override fun onAnimationCancel(animation: Animator) {

                        }

                        override fun onAnimationEnd(animation: Animator) {
                            runnable!!.run()
                        }

                        override fun onAnimationRepeat(animation: Animator) {

                        }

                        override fun onAnimationStart(animation: Animator) {
                            disableInput()
                        }
                    })
        }
    }

    private fun flipCell(position: Int, order: Int, reveal: Boolean, listener: Animator.AnimatorListener?) {
        // A cell that is not attached is skipped, and its listener with it.
        val itemView = recyclerView.getChildAt(position) ?: return
        val setLeftIn = AnimatorInflater.loadAnimator(context, R.animator.flip_in) as AnimatorSet
        val setRightOut = AnimatorInflater.loadAnimator(context, R.animator.flip_out) as AnimatorSet

        val gridItem = itemView.findViewById<View>(R.id.grid_item) as ImageView
        val numberItem = itemView.findViewById<View>(R.id.number_item) as TextView

        // The incoming face starts at alpha 0: on reveal the number flips in over the cover image,
        // on hide the cover flips in over the number.
        if (reveal) {
            numberItem.alpha = 0f
            setLeftIn.setTarget(numberItem)
            setRightOut.setTarget(gridItem)
        } else {
            gridItem.alpha = 0f
            setLeftIn.setTarget(gridItem)
            setRightOut.setTarget(numberItem)
        }
        // Both halves share one delay, so each cell flips as a unit while the three cells stagger
        // by 0, 100 and 20 ms.
        setLeftIn.startDelay = (startDelays[order]).toLong()
        setRightOut.startDelay = (startDelays[order]).toLong()

        if (listener != null) {
            setRightOut.addListener(listener)
        }

        setLeftIn.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {
                // set to flat if reset
                if (!reveal) {
                    ViewCompat.setElevation(numberItem, 0f)
                }
            }

            override fun onAnimationEnd(animation: Animator) {
                // enable elevation after reveal
                if (reveal) {
                    // Elevation returns only once the number is fully shown; when hiding, it drops
                    // to 0 at the start.
                    ViewCompat.setElevation(numberItem, DensityUtils.dpToPx(context, 4f).toFloat())
                }
            }

            override fun onAnimationCancel(animation: Animator) {

            }

            override fun onAnimationRepeat(animation: Animator) {

            }
        })

        setLeftIn.start()
        setRightOut.start()
    }

    private fun buildGridData() {
        // randomize the order of the options
        options.shuffle()

        optionPositions.clear()

        // First option goes to the top row (0..2), the second is one column left or right of it,
        // and the third takes what is left.
        var o = Random().nextInt(3)
        optionPositions.add(o)
        o = optionPositions[0]!!.plus(if ((Random().nextInt(2) % 2 == 1)) 1 else -1)
        optionPositions.add(o)

        // move the second option into the middle row
        optionPositions[1] = optionPositions[1]!!.plus(3)
        // The shift by 3, plus these corrections, puts the second option in the middle row (3..5).
        // Example: first at 0 with -1 gives -1, +3 gives 2, then +3 more gives 5.
        if (optionPositions[1]!! > 5) {
            optionPositions[1] = optionPositions[1]!!.minus(3)
        } else {
            if (optionPositions[1]!! < 3) {
                optionPositions[1] = optionPositions[1]!!.plus(3)
            }
        }
        o = 12.minus(optionPositions[0]!!)
        // Since 12 equals 0+4+8, subtracting the first two indices gives a bottom-row cell (6..8)
        // whose column is the remaining one, so the options never share a row or column. Example:
        // first 1, second 3, third 12-1-3 = 8.
        optionPositions.add(o!!.minus(optionPositions[1]!!))

        // Each slot not given an option holds INVALID_OPTION, which onOptionClicked ignores.
        gridData = ArrayList<Option>(9)
        for (i in 0 until 9) {
            gridData.add(OptionGridAdapter.INVALID_OPTION)
        }

        for (i in optionPositions.indices) {
            gridData!![optionPositions[i]!!] = options[i]
        }
    }

    private fun highlightOption(option: View, runnable: Runnable?) {
        disableInput()
        // Spring-scales the cell up from 0 and runs the callback when it settles; runnable must be
        // non-null.
        ScaleBackAnimator.create(AnimUtils.getSpringSystem())
                .target(option).withEndAction(runnable!!).config(1000, 5, 50.0)
                .startFrom(0.0)
        option!!.setBackgroundResource(R.drawable.shape_red_gradient_rect_radius_8)
        if (option is TextView) {
            option!!.setTextColor(DrawUtils.getColor(R.color.lc_white))
        }
    }

    private fun flyToAnswerSlot(option: Int, answer: TextView, callBack: Runnable?) {
        val optionPosition = indexOfOption(option)
        val optionToFly = recyclerView.getChildAt(optionPosition)

        // Child 1 is the top-middle cell, so its x is the middle column.
        val translateToX = recyclerView.getChildAt(1)!!.x
        // Offset that centers the cell vertically in the parent, less this view's own y. Example:
        // parent 1000 px, cell 200 px, y 100 gives (1000-200)/2-100 = 300.
        val translateToY = ((parent as View).height - optionToFly!!.height) / 2 - y

        val answerX = answer!!.x
        val spacingHeight = DensityUtils.dpToPx(context, 10f)
        // Places the answer view 10 dp above the flown cell. Example at 3x density: y 100, offset
        // 300, answer height 60 gives 100+300-60-30 = 310.
        val answerY = y + translateToY - answer!!.height - spacingHeight

        // The cell turns green when its flight ends; the caller's callback instead waits for the
        // answer view's flight below.
        AnimatorBuilder.create(AnimUtils.getSpringSystem())
                .translateX(translateToX).translateY(translateToY)
                .withEndAction(Runnable { applyGreenStyleToItem(optionToFly) })
                .config(500, 60, 0.0)
                .target(optionToFly).
                start()

        AnimatorBuilder.create(AnimUtils.getSpringSystem())
                .translateX(answerX).translateY(answerY)
                .config(500, 60, 0.0)
                .withEndAction(callBack)
                .target(answer).
                start()
    }

    private fun applyGreenStyleToItem(fly: View) {
        val item = fly!!.findViewById<View>(R.id.number_item)
        applyGreenStyle(item as TextView)
    }


    /**
     * buildGridData clears and refills optionPositions, so the layout comes from new random draws.
     */
    private fun reshuffleGrid() {
        optionPositions.shuffle()
        buildGridData()
        adapter.setOptions(gridData)
    }

    private fun indexOfOption(option: Int): Int {
        var i = 0
        while (i < gridData!!.size) {
            if (gridData[i].optionId == option) {
                return i
            }

            i++
        }

        // -1 when no slot holds the id; callers pass it straight to getChildAt.
        return -1
    }

    private fun flipInAfterLayout(callBack: Runnable) {
        revealGrid(callBack)
    }

    private fun revealGrid(runnable: Runnable) {
        flipAll(true, runnable)
        // Input is enabled as soon as the flips are started, not when they end.
        enableInput()
    }

    private val isInputEnabled: Boolean
        get() = inputEnabled

    private fun onOptionClicked(v: View, position: Int) {
        if (!isInputEnabled) {
            return
        }

        // Taps on filler cells send no answer.
        if (gridData!![position] == OptionGridAdapter.INVALID_OPTION) {
             return
        }

        onAnswerCallBack?.invoke(OptionAnswer(gridData!![position].optionId))
    }

    fun setOnAnswerCallBack(callBack: ((OptionAnswer) -> Unit)?) {
        onAnswerCallBack = callBack
    }

    private fun markCorrectOption(position: Int, runnable: Runnable?) {
        val itemView = recyclerView.getChildAt(position)
        val item = itemView!!.findViewById<View>(R.id.number_item)
        disableInput()
        applyGreenStyle(item as TextView)
        // Pops the green cell from 73% scale to full; the callback runs when the spring settles,
        // while the particles start at once.
        ScaleAnimator.create(AnimUtils.getSpringSystem())
                .target(item).withEndAction(runnable!!).config(500, 23, 0.0)
                .from(0.73f)
                .animateTo(1.0)
        emitParticles(item)
    }

    /**
     * Elevation 0 keeps the green cell flat, unlike the 4 dp a revealed cell gets.
     */
    private fun applyGreenStyle(item: TextView?) {
        item!!.setTextColor(ContextCompat.getColor(context, R.color.white))
        item.setBackgroundResource(R.drawable.shape_green_gradient_rect_radius_8)
        ViewCompat.setElevation(item, 0f)
    }

    private fun popCellsIn(runnable: Runnable?) {
        for (i in 0..recyclerView!!.childCount - 1) {
            val itemView = recyclerView.getChildAt(i)
            // offsets gives each of the nine children its own delay, so the cells pop in out of
            // step from about 21% scale.
            ScaleAnimator.create(AnimUtils.getSpringSystem())
                    .target(itemView).delay(offsets[i]).config(400, 23, 0.0)
                    .from(0.208f)
                    .animateTo(1.0)
            // Only the last child's fade-in carries the runnable, so the reveal waits for that
            // cell's animation.
            AlphaAnimator.create(AnimUtils.getSpringSystem())
                    .target(itemView)
                    .delay(offsets[i])
                    .config(400, 23, 0.0)
                    .withEndAction(if (i == recyclerView!!.childCount - 1)
                        runnable
                    else
                        null)
                    .animateTo(1.0)
        }
    }

    /**
     * Only swaps the background; text color, elevation and input stay as they were.
     */
    fun markGreen(option: Int) {
        val index = indexOfOption(option)
        val item = recyclerView.getChildAt(index).findViewById<View>(R.id.number_item)
        item.setBackgroundResource(R.drawable.shape_green_gradient_rect_radius_8)
    }
}
