/*
 * Performs a wrapping flow layout for a ViewGroup whose children are FillWordView items.
 * measureWords measures each visible child, starts a new line when the used width exceeds the spec
 * width, and stores each line's tallest child in lineMaxHeights. layoutChildren then places
 * children left to right using those heights, so it must run after measureWords with the same
 * width and spacing. Both passes use the same wrap test, so layout line i gets the height measured
 * for line i.
 */
package fill.layout

import android.util.AttributeSet
import android.view.View
import android.view.View.MeasureSpec
import android.view.ViewGroup
import app.ui.DensityUtils
import com.liulishuo.lingochamp.exercise.R
import com.liulishuo.lingochamp.exercise.fill.widget.FillWordView

/**
 * 主要用来处理fill layout的所有逻辑，可供fill layout内部使用，或者是需要自定义布局的时候使用
 */
class FillLayoutHelper(private val layout: ViewGroup) {

    /**
     * Set only by measureWords; layoutChildren uses measuredWidth as its right limit.
     */
    private var measuredWidth = 0
    private var measuredHeight = 0

    var horizontalSpacing = DensityUtils.dp2px(layout.context, 10f)
    var verticalSpacing = DensityUtils.dp2px(layout.context, 10f)
    /**
     * Height given to words added through addWords; stays WRAP_CONTENT unless loadAttributes finds
     * a pixel size.
     */
    private var wordViewHeight = ViewGroup.LayoutParams.WRAP_CONTENT
    private val wordViewWidth = ViewGroup.LayoutParams.WRAP_CONTENT

    /**
     * One entry per line, holding that line's tallest child, in top-to-bottom order.
     */
    private val lineMaxHeights = ArrayList<Int>()

    private fun setMeasuredSize(w: Int, h: Int) {
        measuredWidth = w
        measuredHeight = h
    }

    fun getMeasuredHeight(): Int {
        return measuredHeight
    }

    fun getMeasuredWidth(): Int {
        return measuredWidth
    }

    /**
     * Each attribute falls back to the current value when it is absent. recycle sits in finally,
     * so the TypedArray is released even if reading throws. Call this before addWords for the word
     * height to apply.
     */
    fun loadAttributes(attrs: AttributeSet) {
        val a = layout.context.obtainStyledAttributes(attrs, R.styleable.FillLayout)
        try {
            horizontalSpacing = a.getDimensionPixelSize(R.styleable.FillLayout_fl_horizonal_spacing, horizontalSpacing)
            verticalSpacing = a.getDimensionPixelSize(R.styleable.FillLayout_fl_vertical_spacing, verticalSpacing)
            wordViewHeight = a.getDimensionPixelSize(R.styleable.FillLayout_fl_wordview_height, wordViewHeight)
        } finally {
            a.recycle()
        }
    }

    fun addWords(words: List<FillWordView>) {
        for (word in words) {
            // measureWords casts these params to MarginLayoutParams, so the layout must generate
            // params of that type.
            layout.addView(word, wordViewWidth, wordViewHeight)
        }
    }

    fun checkChild(child: View) {
        if (child !is FillWordView) {
            throw IllegalArgumentException("Only accept FillWordView")
        }
    }

    /**
     * Adds six sample words, only inside the layout editor preview.
     */
    fun addPreviewViews() {
        if (layout.isInEditMode) {
            val factory = FillWordView.Companion
            val context = layout.context
            layout.addView(factory.create(context, 0, "text"))
            layout.addView(factory.create(context, 1, "empty"))
            layout.addView(factory.create(context, 2, "option"))
            layout.addView(factory.create(context, 3, "right"))
            layout.addView(factory.create(context, 4, "wrong"))
            layout.addView(factory.create(context, 1, "empty"))
        }
    }

    fun layoutChildren() {
        val count = layout.childCount
        val lp = layout.paddingLeft
        val top = layout.paddingTop
        val rp = layout.paddingRight
        val bp = layout.paddingBottom

        var x = lp
        var y = top

        val lineMaxRight = measuredWidth - rp

        //如果行高还没有计算出来，则直接返回
        if (lineMaxHeights.size <= 0) {
            return
        }

        //将第一行先置为最高的行高
        var currentLineIndex = 0
        var currentLineHeight = lineMaxHeights[currentLineIndex]
        currentLineIndex++


        var l = 0
        var t = 0
        var r = 0
        var b = 0

        for (i in 0 until count) {
            val v = layout.getChildAt(i)

            if (v.visibility != View.GONE) {
                l = x
                t = 0

                val width = v.measuredWidth
                val height = v.measuredHeight

                l += 0
                t += 0

                // Spacing comes before every child, including the first on a line, matching the
                // width plus spacing each child adds in measureWords.
                l += horizontalSpacing

                r = l + width

                // This is the same test as paddingLeft + paddingRight + sum(width + spacing) >
                // spec width in measureWords. Example: width 300, no padding, spacing 10 and three
                // children of width 100 each: the third child's r is 330, which is over 300, so it
                // wraps.
                if (r > lineMaxRight) {
                    y += verticalSpacing + currentLineHeight
                    // If layout finds more lines than were measured, the last known height is
                    // reused.
                    if (currentLineIndex < lineMaxHeights.size) {
                        currentLineHeight = lineMaxHeights[currentLineIndex]
                        currentLineIndex++
                    }

                    x = lp

                    l = x
                    t = 0

                    l += horizontalSpacing
                    r = l + width
                }

                // Centres the child vertically in its line: with line height 40, child height 30
                // and y 0, t is 5 and b is 35.
                t += y + currentLineHeight / 2 - height / 2
                x = r
                b = t + height

                v.layout(l, t, r, b)
            }
        }
    }

    fun measureWords(widthSpec: Int, heightSpec: Int) {

        lineMaxHeights.clear()

        val count = layout.childCount
        var selfHeight = layout.paddingTop + layout.paddingBottom
        var lineHeightLeft = 0
        var widthUsed = layout.paddingLeft + layout.paddingRight
        var lineMaxWidth = MeasureSpec.getSize(widthSpec)
        MeasureSpec.getSize(heightSpec)
        var lineMaxHeight = 0

        var i = 0
        val n = count
        while (i < n) {
            // These casts throw ClassCastException for a child that is not a FillWordView or lacks
            // MarginLayoutParams.
            val v = layout.getChildAt(i) as FillWordView

            if (v.visibility != View.GONE) {
                val lp = v.layoutParams as ViewGroup.MarginLayoutParams
                v.measure(ViewGroup.getChildMeasureSpec(widthSpec,
                        layout.paddingLeft + layout.paddingRight + lp.leftMargin + lp.rightMargin, lp.width),
                        ViewGroup.getChildMeasureSpec(heightSpec,
                                layout.paddingTop + layout.paddingBottom + lp.topMargin + lp.bottomMargin, lp.height))

                val testWidth = v.measuredWidth + horizontalSpacing
                widthUsed += testWidth

                // The overflowing child opens the new line: the finished line's height plus
                // verticalSpacing is added, and widthUsed restarts from padding plus this child.
                if (widthUsed > lineMaxWidth) {
                    selfHeight += verticalSpacing + lineMaxHeight

                    lineMaxHeights.add(lineMaxHeight)
                    lineHeightLeft = i
                    widthUsed = layout.paddingLeft + layout.paddingRight + v.measuredWidth + horizontalSpacing
                    lineMaxHeight = 0
                }

                if (lineMaxHeight < v.measuredHeight) {
                    lineMaxHeight = v.measuredHeight
                }
            }
            i++
        }

        // With any child present this is true, so the last line is recorded. With no children
        // nothing is added, and layoutChildren returns early.
        if (lineHeightLeft < count) {
            selfHeight += lineMaxHeight

            lineMaxHeights.add(lineMaxHeight)
        }

        // Width is the spec size whatever its mode, and each line adds one verticalSpacing.
        // Example: widths 100 each in 300, heights 40, spacing 10 gives two lines: 50 in the loop,
        // 90 after adding the last line, 100 here.
        setMeasuredSize(MeasureSpec.getSize(widthSpec), selfHeight + verticalSpacing)
    }

    /**
     * JvmName avoids a clash with the property's generated setter. Neither setter relayouts; the
     * value applies on the next measure and layout pass.
     */
    @JvmName("applyHorizontalSpacing")
    fun setHorizontalSpacing(v: Int) {
        horizontalSpacing = v
    }

    @JvmName("applyVerticalSpacing")
    fun setVerticalSpacing(v: Int) {
        verticalSpacing = v
    }

}
