/*
 * Lays out two to five picture options in fixed grid shapes and drives their reveal, mark, dim and
 * move animations through Rx streams. setData rebuilds one MCPPicture child per option in list
 * order, so child index i always shows option i, and every animation method relies on that when it
 * casts getChildAt. onMeasure sizes each child from options.size, and onLayout places them from
 * childCount and the first child's measured size. onLayout also records originX/originY, which
 * showRightAnswer needs, so a layout pass must happen before it is called.
 */
package com.liulishuo.lingochamp.exercise.mcp

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import com.liulishuo.lingochamp.exercise.base.data.shared.Option
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import app.util3.ViewHelper
import anim.AnimUtils
import anim.AnimatorBuilder
import anim.ScaleAnimator
import app.ui.DensityUtils
import rx.Completable
import rx.Observable

/**
 * This View sets animations for [MCPPicture] and takes no responsibility on their state.
 *
 * With five options:
 * items[0] is the one on the left-top, items[1] is the one on the right-top
 * items[2] is the one in the middle
 * items[3] is the one on the left-bottom, items[4] is the one on the right-bottom
 */

class PictureOptionsView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {

    /**
     * Target position that showRightAnswer translates a picture to; written by onLayout for each
     * supported count and 0 before the first layout.
     */
    private var originX: Int = 0
    private var originY: Int = 0

    /**
     * Receives the tapped option's optionId, not its child index.
     */
    private var itemClickListener: ((Int) -> Unit)? = null
    /**
     * Starts false, so taps are only tracked and not forwarded until enableClicks is called.
     */
    private var clickEnabled: Boolean = false

    /**
     * Replaced as a whole by setData; its size decides how children are measured and how many are
     * laid out and animated.
     */
    private var options: List<Option> = ArrayList(5) // initial capacity 5

    /**
     * Size caps as fractions of screen width: the large one for up to three options, the small one
     * for four or five. With a 1080 px screen, large is 594 and small is 432.
     */
    private val largeItemWidth = (DensityUtils.getScreenWidth() * 0.55).toInt()
    private val smallItemWidth = (DensityUtils.getScreenWidth() * 0.40).toInt()

    /**
     * Heights keep a 1.47 width-to-height ratio: 594 / 1.47 gives 404 and 432 / 1.47 gives 293
     * after truncation.
     */
    private val largeItemHeight = (largeItemWidth / 1.47).toInt()
    private val smallItemHeight = (smallItemWidth / 1.47).toInt()


    /**
     * Places children by their count, using the first child's size for all of them, since
     * onMeasure gives every child the same exact size. Counts of 1 or above 5 match no case, so
     * nothing is placed.
     */
    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        val count = childCount
        if (count < 1)
            return
        // center the layout
        val parentWidth = r - l - paddingLeft - paddingRight
        val parentHeight = b - t - paddingTop - paddingBottom

        // Child 0 stands for every item because all children were measured with identical EXACTLY
        // specs.
        val itemWidth = getChildAt(0).measuredWidth
        val itemHeight = getChildAt(0).measuredHeight

        // The same 15dp gap that onMeasure uses, so the placed block matches the measured height.
        val itemSpacing = DensityUtils.dpToPx(context, 15f)


        when (count) {
            2 -> {
                // Two items stacked in one centred column. With parentWidth 1000 and itemWidth
                // 400, leftSpace is 300.
                val leftSpace = (parentWidth / 2 - itemWidth / 2)

                val left = leftSpace + paddingLeft
                val right = left + itemWidth
                // Height of the whole stack, used to centre it vertically. With itemHeight 400 and
                // spacing 40 it is 840; with parentHeight 900, top is 450 - 420 = 30 plus
                // paddingTop.
                val totalHeight = (itemHeight * count + (count - 1) * itemSpacing)
                val top = (parentHeight / 2 - totalHeight / 2) + paddingTop

                val bottom = top + itemHeight
                getChildAt(0).layout(left, top, right, bottom)
                getChildAt(1).layout(left, bottom + itemSpacing, right, bottom + itemSpacing + itemHeight)
                originX = leftSpace + paddingLeft
                // Derived from half the stack height rather than from top, so it does not include
                // the vertical centring offset.
                originY = totalHeight / 2 - itemHeight / 2 + paddingTop
            }

            // Three items: one centred on the top row and two side by side on the second row.
            3 -> {
                // current items' left, top, right and bottom
                var curL: Int
                var curL2: Int
                var curL3: Int
                var curT: Int
                var curT2: Int
                var curT3: Int
                var curR: Int
                var curR2: Int
                var curR3: Int
                var curB: Int
                var curB2: Int
                var curB3: Int

                // Left margin that centres a pair of items and one gap. With parentWidth 1000,
                // itemWidth 400 and spacing 40: 500 - 420 = 80.
                val horizontalSpace = (parentWidth / 2 - (2 * itemWidth + itemSpacing) / 2)

                val itemPadding = horizontalSpace + paddingLeft

                // The single top item is centred horizontally, with paddingLeft subtracted rather
                // than added.
                curL = ((parentWidth / 2 - itemWidth / 2) - paddingLeft)
                curL2 = itemPadding
                // The right item of the second row starts one item width and one gap after the
                // left one, so 80 + paddingLeft + 440 in the example above.
                curL3 = curL2 + itemWidth + itemSpacing

                curR = curL + itemWidth
                curR2 = curL2 + itemWidth
                curR3 = curL3 + itemWidth

                // Half of the two-row block, so subtracting it from the vertical middle centres
                // both rows.
                val totalHeight = (itemHeight * 2 + itemSpacing) / 2
                val topPadding = (parentHeight / 2 - totalHeight) + paddingTop

                curT = topPadding
                // Items 1 and 2 share the second row.
                curT2 = curT + itemHeight + itemSpacing
                curT3 = curT2

                curB = curT + itemHeight
                curB2 = curT2 + itemHeight
                curB3 = curB2

                getChildAt(0).layout(curL, curT, curR, curB)
                getChildAt(1).layout(curL2, curT2, curR2, curB2)
                getChildAt(2).layout(curL3, curT3, curR3, curB3)

                // default origin position, at the top option
                val leftAlignOption3 = (parentWidth / 2 - itemWidth / 2) - paddingLeft
                // The origin sits at the top item's left edge.
                originX = leftAlignOption3
                originY = totalHeight - itemHeight / 2 + paddingTop
            }

            4 -> {
                // current items' left, top, right and bottom
                var curL: Int
                var curL2: Int
                var curL3: Int
                var curL4: Int
                var curT: Int
                var curT2: Int
                var curT3: Int
                var curT4: Int
                var curR: Int
                var curR2: Int
                var curR3: Int
                var curR4: Int
                var curB: Int
                var curB2: Int
                var curB3: Int
                var curB4: Int

                val horizontalSpace = (parentWidth / 2 - (2 * itemWidth + itemSpacing) / 2)

                val itemPadding = horizontalSpace + paddingLeft

                // Items 0 and 2 use the left column; items 1 and 3 use the right column.
                curL = itemPadding
                curL2 = curL + itemWidth + itemSpacing
                curL3 = curL
                curL4 = curL2

                curR = curL + itemWidth
                curR2 = curL + 2 * itemWidth + itemSpacing
                curR3 = curR
                curR4 = curR2

                val totalHeight = (itemHeight * 2 + itemSpacing) / 2
                val topPadding = (parentHeight / 2 - totalHeight) + paddingTop

                // Items 0 and 1 share the first row; items 2 and 3 share the second.
                curT = topPadding
                curT2 = curT
                curT3 = curT + itemHeight + itemSpacing
                curT4 = curT3

                curB = curT + itemHeight
                curB2 = curB
                curB3 = curT + 2 * itemHeight + itemSpacing
                curB4 = curB3

                // default origin position
                originX = (parentWidth / 2 - itemWidth / 2) - paddingLeft
                originY = totalHeight - itemHeight / 2 + paddingTop

                (0 until options.size).forEach {
                    when (it) {
                        0 -> {
                            getChildAt(it).layout(curL, curT, curR, curB)
                        }
                        1 -> {
                            getChildAt(it).layout(curL2, curT2, curR2, curB2)
                        }
                        2 -> {
                            getChildAt(it).layout(curL3, curT3, curR3, curB3)
                        }
                        3 -> {
                            getChildAt(it).layout(curL4, curT4, curR4, curB4)
                        }
                        else -> {
                            getChildAt(it).layout(0, 0, 0, 0)
                        }
                    }
                }
            }

            // Five items: two on the top row, one centred in the middle row and two on the bottom
            // row, as the class doc describes.
            5 -> {
                // current items' left, top, right and bottom
                var curL: Int
                var curL2: Int
                var curL3: Int
                var curL4 = 0
                var curL5 = 0
                var curT: Int
                var curT2: Int
                var curT3: Int
                var curT4 = 0
                var curT5 = 0
                var curR: Int
                var curR2: Int
                var curR3: Int
                var curR4 = 0
                var curR5 = 0
                var curB: Int
                var curB2: Int
                var curB3: Int
                var curB4 = 0
                var curB5 = 0

                // Same centring of a two-item row as in the three- and four-item cases, shared by
                // the top and bottom rows.
                val horizontalSpace = (parentWidth / 2 - (2 * itemWidth + itemSpacing) / 2)

                val itemPadding = horizontalSpace + paddingLeft

                curL = itemPadding
                curL2 = curL + itemWidth + itemSpacing
                curL3 = (parentWidth / 2 - itemWidth / 2) - paddingLeft
                curL4 = curL
                curL5 = itemPadding + itemWidth + itemSpacing

                curR = curL + itemWidth
                curR2 = curL + 2 * itemWidth + itemSpacing
                curR3 = curL3 + itemWidth
                curR4 = curL4 + itemWidth
                curR5 = curL4 + 2 * itemWidth + itemSpacing

                // Half of three rows plus two gaps, so the three-row block is centred vertically.
                val totalHeight = (itemHeight * 3 + 2 * itemSpacing) / 2
                val topPadding = (parentHeight / 2 - totalHeight) + paddingTop

                curT = topPadding
                curT2 = curT
                // The middle item is one row and one gap below the top; items 3 and 4 are one more
                // row and gap below it.
                curT3 = curT + itemHeight + itemSpacing
                curT4 = curT3 + itemHeight + itemSpacing
                curT5 = curT4

                curB = curT + itemHeight
                curB2 = curT + itemHeight
                curB3 = curT + 2 * itemHeight + itemSpacing
                curB4 = curB3 + itemHeight + itemSpacing
                curB5 = curB4

                // origin position follows the middle option
                originX = (parentWidth / 2 - itemWidth / 2) - paddingLeft

                // With originX equal to the middle item's left, the origin is exactly the middle
                // slot, so a picture moved by showRightAnswer lands there.
                originY = curT3

                (0 until options.size).forEach {
                    when (it) {
                        0 -> {
                            getChildAt(it).layout(curL, curT, curR, curB)
                        }
                        1 -> {
                            getChildAt(it).layout(curL2, curT2, curR2, curB2)
                        }
                        2 -> {
                            getChildAt(it).layout(curL3, curT3, curR3, curB3)
                        }
                        3 -> {
                            getChildAt(it).layout(curL4, curT4, curR4, curB4)
                        }
                        4 -> {
                            getChildAt(it).layout(curL5, curT5, curR5, curB5)
                        }
                    }
                }

            }
        }
    }

    /**
     * Gives every child the same exact size from the option count and the available space, capped
     * by the screen-based limits. Reports the full spec width, and the content height capped at
     * the spec height.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val count = options.size

        // Only the size part of each spec is read; the mode is not consulted.
        val parentWidth = View.MeasureSpec.getSize(widthMeasureSpec)
        val parentHeight = View.MeasureSpec.getSize(heightMeasureSpec)


        var itemWidth = 0
        var itemHeight = 0

        val itemSpacing = DensityUtils.dpToPx(context, 15f)

        val horizontalSpace = paddingLeft + paddingRight
        val verticalSpace = paddingTop + paddingBottom

        when (count) {
            // With one option the sizes stay 0, so the child is measured 0x0 and the reported
            // height is 0.
            1 -> { // Not supported
            }
            2 -> {
                // Two stacked items: full width less padding and two gaps, with the height split
                // between two rows around one gap.
                itemWidth = parentWidth - horizontalSpace - itemSpacing * 2
                itemHeight = (parentHeight - verticalSpace - itemSpacing) / 2
            }

            3, 4 -> {
                // Two columns sharing three gaps. With width 1080, no padding and a 45 px gap,
                // each item is (1080 - 135) / 2 = 472.
                itemWidth = (parentWidth - horizontalSpace - itemSpacing * 3) / 2
                itemHeight = (parentHeight - verticalSpace - itemSpacing) / 2

            }
            5 -> {
                itemWidth = (parentWidth - horizontalSpace - itemSpacing * 3) / 2
                // Five items use three rows with two gaps between them.
                itemHeight = (parentHeight - verticalSpace - itemSpacing * 2) / 3
            }
        }

        // The max width and height
        val maxItemWidth = if (count > 3) smallItemWidth else largeItemWidth
        val maxItemHeight = if (count > 3) smallItemHeight else largeItemHeight

        // Compare the calculated itemWidth and itemHeight with max. The smaller one will be chosen
        itemWidth = minOf(itemWidth, maxItemWidth)
        itemHeight = minOf(itemHeight, maxItemHeight)

        (0 until options.size).forEach {
            val child = getChildAt(it)
            child.measure(
                View.MeasureSpec.makeMeasureSpec(itemWidth, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(itemHeight, View.MeasureSpec.EXACTLY)
            )
        }

        var totalHeight = 0
        when (count) {
            1 -> {
                // Not supported
            }
            2 -> {
                totalHeight = itemHeight * count + itemSpacing * (count - 1)
            }

            3 -> {
                totalHeight = itemHeight * 3 + itemSpacing * 2
            }
            // Four items sit in two rows, so there is only one gap.
            4 -> {
                totalHeight = itemHeight * 2 + itemSpacing * 1
            }

            5 -> {
                totalHeight = itemHeight * 3 + itemSpacing * 2
            }
        }
        // use the content height, but no more than the parent's height
        if (totalHeight > parentHeight) {
            totalHeight = parentHeight
        }

        this.setMeasuredDimension(parentWidth, totalHeight)
    }

    /**
     * Only flips the flag read by each child's click listener, and always returns true.
     */
    fun disableClicks(): Boolean {
        clickEnabled = false
        return true
    }

    fun enableClicks(): Boolean {
        clickEnabled = true
        return true
    }

    /**
     * Emits true and completes when the last child's animateOut callback runs; the other
     * children's callbacks emit nothing. With an empty options list nothing is emitted and the
     * stream never completes.
     */
    fun hideAllPictures(): Observable<Boolean> {
        return Observable.unsafeCreate { subscriber ->
            subscriber.onStart()
            options.indices
                .map { getChildAt(it) as MCPPicture }
                .forEachIndexed { index, item ->
                    item.animateOut {
                        if (index == options.size - 1) {
                            subscriber.onNext(true)
                            subscriber.onCompleted()
                        }
                    }
                }
        }
    }

    /**
     * Mirrors hideAllPictures with animateIn: only the callback of the last child signals the
     * subscriber.
     */
    fun showAllPictures(): Observable<Boolean> {
        return Observable.unsafeCreate { subscriber ->
            subscriber.onStart()
            options.indices
                .map { getChildAt(it) as MCPPicture }
                .forEachIndexed { index, item ->
                    item.animateIn {
                        if (index == options.size - 1) {
                            subscriber.onNext(true)
                            subscriber.onCompleted()
                        }
                    }
                }
        }
    }

    /**
     * A null or out-of-range index completes at once with no animation. Otherwise the other
     * pictures are dimmed at call time, before subscription, and the target animates on subscribe.
     */
    fun animatePictureAt(index: Int?): Completable {
        if (index == null || index < 0 || index >= options.size)
            return Completable.complete()

        dimOtherPictures(index)
        val target = getChildAt(index) as MCPPicture
        return Completable.create { completableSubscriber ->
            AnimUtils.animate(target, AnimUtils.defaultConfig()) {
                completableSubscriber.onCompleted()
            }
        }
    }

    /**
     * Out-of-range or null indices yield just(true), so a caller's chain still continues.
     */
    fun markCorrectPictureAt(index: Int?): Observable<Boolean> {
        if (index == null || index < 0 || index >= options.size)
            return Observable.just(true)

        // Dimming runs eagerly when this is called, while markCorrect only starts when the
        // returned stream is subscribed.
        dimOtherPictures(index)

        val correctPic = getChildAt(index) as MCPPicture
        return Observable.unsafeCreate { subscriber ->
            subscriber.onStart()
            correctPic.markCorrect {
                subscriber.onNext(true)
                subscriber.onCompleted()
            }
        }
    }

    /**
     * Same contract as markCorrectPictureAt, but uses animateWrong on the chosen picture.
     */
    fun markWrongPictureAt(index: Int?): Observable<Boolean> {
        if (index == null || index < 0 || index >= options.size)
            return Observable.just(true)

        dimOtherPictures(index)


        val wrongPic = getChildAt(index) as MCPPicture

        return Observable.unsafeCreate { subscriber ->

            subscriber.onStart()
            wrongPic.animateWrong {
                subscriber.onNext(true)
                subscriber.onCompleted()
            }

        }
    }

    /**
     * If either index is null it returns without calling callback. Otherwise only the
     * wrongAnswerIndex picture stays visible: it goes to full opacity, or has resetRightIcon
     * called when it is also the right answer, and every other picture fades to 0. That picture
     * then springs to the origin.
     */
    fun showRightAnswer(wrongAnswerIndex: Int?, rightAnswerIndex: Int?, callback: () -> Unit) {
        if (wrongAnswerIndex == null || rightAnswerIndex == null)
            return

        // right answer might be downIndex(correct) or upIndex

        val upPic = getChildAt(wrongAnswerIndex) as FrameLayout
        // Its foreground is cleared before the alpha changes.
        upPic.foreground = null // remove previous foreground

        val count = options.size
        (0 until count).forEach {
            val cur = getChildAt(it) as MCPPicture
            // non-correct
            if (it != rightAnswerIndex) {
                // if is upIndex. Show
                if (it == wrongAnswerIndex) {
                    cur.animateAlpha(rightOpacity)
                } else {
                    cur.animateAlpha(0f)
                }
            } else {
                if (it == rightAnswerIndex) { // correct
                    // show right icon  // if wrongPic is displayed when given the wrong answer
                    if (it == wrongAnswerIndex) {
                        cur.resetRightIcon()
                    } else {
                        cur.animateAlpha(0f)
                    }
                }
            }
        }

        // move the shown picture to the origin position
        val upView = getChildAt(wrongAnswerIndex)
        AnimatorBuilder.create(AnimUtils.springSystem())
            .translateX(originX - upView.left)
            .translateY(originY - upView.top)
            .target(upView)
            .config(500, 60, 0.00)
            .onEnd { callback() }
            .start()

        // With three or more options the moved picture also springs back to scale 1; callback does
        // not wait for this scale.
        if (options.size >= 3)
            ScaleAnimator.create(AnimUtils.springSystem())
                .target(upView)
                .config(500, 60, 0.00)
                .animateTo(1f)
    }

    /**
     * Merges each child's show completable, so the Observable completes only after all of them
     * complete and emits no items.
     */
    fun observeAllResults(): Observable<Boolean> {
        return Completable.merge((0 until options.size)
            .map { getChildAt(it) as MCPPicture }
            .map { it.createShowCompletable() })
            .toObservable()
    }

    fun setOnItemClickListener(listener: (optionId: Int) -> Unit) {
        this.itemClickListener = listener
    }

    /**
     * Empty lists or lists of more than five are ignored, keeping the current views and options.
     */
    fun setData(data: List<Option>) {
        if (data.isEmpty() || data.size > 5) return
        options = data
        refreshViews()
    }

    // clear and rebuild all views

    private fun refreshViews() {
        rebuildViews()
    }

    /**
     * Adds one MCPPicture per option in list order. Text options show content; all other types
     * load picPath.
     */
    private fun rebuildViews() {
        removeAllViews()
        options.forEach {
            val item = MCPPicture(context)
            if (it.optionType == Option.OptionType.Text)
                item.setText(it.content)
            else
                item.setImage(it.picPath)
            // The tracking call runs whether the tap is ignored or forwarded; the listener gets
            // the option's id captured from this loop.
            item.setOnClickListener { v ->
                if (!clickEnabled) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v)
                    return@setOnClickListener
                }
                itemClickListener?.invoke(it.optionId)
                SensorsDataAutoTrackHelper.trackViewOnClick(v)
            }
            addView(item)
        }
    }

    /**
     * Fades every child except exclude to wrongOpacity (0.2).
     */
    private fun dimOtherPictures(exclude: Int) {
        options.indices
            .filter { it != exclude }
            .map { getChildAt(it) as MCPPicture }
            .forEach {
                it.animateAlpha(wrongOpacity)
            }
    }

    companion object {
        private const val wrongOpacity = 0.2f
        private const val rightOpacity = 1.0f
    }
}
