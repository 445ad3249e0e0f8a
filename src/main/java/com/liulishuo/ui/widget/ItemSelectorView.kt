/*
 * Lays out one chip per item in a horizontal row and keeps the checked state in the items
 * themselves, not in the views. Each tap changes those flags, rebuilds every chip from them, then
 * passes the checked items to the callback. setFilters (or update, which does the same) must run
 * before anything shows. It replaces the item list and both selection rules.
 */
package com.liulishuo.ui.widget

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView
import app.util3.setDebouncedClickListener

/**
 * A row of choices (filter chips). Tapping one checks it (and, unless multi-select, unchecks the
 * others), then reports the checked items to the selected-callback.
 */
class ItemSelectorView<T : ItemSelectorView.SelectableItem> @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    /**
     * The view reads and writes checked state only through these methods, so each item owns its
     * own state.
     */
    interface SelectableItem {
        fun isChecked(): Boolean
        fun setChecked(selected: Boolean)
        fun getText(): String
    }

    private var items: List<T> = emptyList()
    private var multiSelect = false
    private var allowNone = false
    private var selectedCallback: ((List<T>) -> Unit)? = null

    init {
        orientation = HORIZONTAL
    }

    fun setSelectedCallback(callback: ((List<T>) -> Unit)?) {
        selectedCallback = callback
    }

    /** Shows [items]; [multiSelect] lets several be checked, [allowNone] lets the last one be unchecked. */
    fun setFilters(multiSelect: Boolean, allowNone: Boolean, items: List<T>?) {
        this.multiSelect = multiSelect
        this.allowNone = allowNone
        this.items = items ?: emptyList()
        render()
    }

    fun update(multiSelect: Boolean, allowNone: Boolean, items: List<T>?) = setFilters(multiSelect, allowNone, items)

    fun getSelectedItems(): List<T> = items.filter { it.isChecked() }

    private fun onItemClicked(item: T) {
        if (item.isChecked()) {
            // With allowNone false, a tap on the only checked item is ignored. For example, if one
            // of three items is checked, tapping it changes nothing and no callback runs.
            if (!allowNone && getSelectedItems().size <= 1) return
            item.setChecked(false)
        } else {
            // In single-select mode every item is cleared first, so only the tapped item ends up
            // checked.
            if (!multiSelect) items.forEach { it.setChecked(false) }
            item.setChecked(true)
        }
        // The chips are rebuilt before the callback, so they already show the new state when it
        // runs.
        render()
        selectedCallback?.invoke(getSelectedItems())
    }

    private fun render() {
        // Every call drops and recreates all chips, so it must follow each change to the items.
        removeAllViews()
        val density = resources.displayMetrics.density
        items.forEach { item ->
            val view = TextView(context).apply {
                text = item.getText()
                gravity = Gravity.CENTER
                textSize = 14f
                // 12 by 6 dp of padding, e.g. 36 by 18 px at density 3.
                setPadding((12 * density).toInt(), (6 * density).toInt(), (12 * density).toInt(), (6 * density).toInt())
                setTextColor(if (item.isChecked()) Color.WHITE else Color.parseColor("#666666"))
                background = GradientDrawable().apply {
                    cornerRadius = 16 * density
                    setColor(if (item.isChecked()) Color.parseColor("#1DDB8A") else Color.parseColor("#F2F2F2"))
                }
                isSelected = item.isChecked()
                setDebouncedClickListener(300) { onItemClicked(item) }
            }
            addView(view, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT).apply {
                marginEnd = (8 * density).toInt()
            })
        }
    }
}
