/*
 * Shows a horizontal row of IndicatorItem children, one per position, where setIndicator leaves
 * exactly one selected. Items are built only by setupItems, which also stores the click listener
 * given to every item. resetItems and setIndicateNum only clear the row and record the count. The
 * constructor reads count and default index from XML attributes but goes through resetItems, so
 * the row starts empty and the default index is not applied until items exist.
 */
package com.liulishuo.lingochamp.pc.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import com.liulishuo.ui.R

class StarPagerIndicator @JvmOverloads constructor(context: Context,
    attributes: AttributeSet? = null,
    def: Int = 0) : LinearLayout(context, attributes, def) {
    private val items = ArrayList<View>()
    private var itemClickListener: OnClickListener? = null
    private var itemCount = 0

    init {
        var margin = 10f
        var backgroundDrawable = 0
        var defaultIndex = 0
        // Without attributes the defaults are count 0, no drawable and index 0.
        if (attributes != null) {
            val typedArray = context.obtainStyledAttributes(attributes, R.styleable.PagerIndicator)
            try {
                margin = typedArray.getDimension(R.styleable.PagerIndicator_pi_margin, margin)
                itemCount = typedArray.getInteger(R.styleable.PagerIndicator_pi_nums, 0)
                backgroundDrawable = typedArray.getResourceId(R.styleable.PagerIndicator_pi_bg, 0)
                defaultIndex = typedArray.getInteger(R.styleable.PagerIndicator_pi_defaultIndex, 0)
            } finally {
                typedArray.recycle()
            }
        }

        if (backgroundDrawable > 0) {
            resetItems(itemCount, backgroundDrawable)
        } else {
            resetItems(itemCount)
        }

        setIndicator(defaultIndex)
    }

    private fun addItem(position: Int, size: Int, resId: Int) {
        val itemView = IndicatorItem(context, null, position)
        itemView.setOnClickListener(itemClickListener)
        // Every new item starts selected until setIndicator narrows the selection to one.
        itemView.setSelect(true)
        itemView.setRangeText(position, size, resId)
        this.items.add(itemView)
        addView(itemView)
    }

    @JvmOverloads
    fun resetItems(count: Int, layoutResId: Int = R.drawable.selector_default_indicator) {
        removeAllViews()
        this.items.clear()

        this.itemCount = count
    }

    @JvmOverloads
    fun setupItems(count: Int, layoutResId: Int, click: OnClickListener) {
        removeAllViews()
        this.items.clear()

        this.itemCount = count
        this.itemClickListener = click

        repeat(count) {
            addItem(it, count, layoutResId)
        }
    }

    fun setIndicator(index: Int) {
        // An out-of-range index is ignored, including any index while the row is empty.
        if (index >= items.size || index < 0) {
            return
        }

        // Both the View selected flag and the item's own select state are cleared, then set on the
        // chosen item only.
        items.forEach {
            it.isSelected = false
            (it as IndicatorItem).setSelect(false)
        }

        items[index].isSelected = true
        (items[index] as IndicatorItem).setSelect(true)
    }

    @JvmOverloads
    fun setIndicateNum(num: Int) {
        // Clears the row with the default drawable; no items are created.
        resetItems(num)
    }
}
