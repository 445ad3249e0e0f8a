/*
 * Builds its whole view tree in show() from the title and item list a subclass supplies, so the
 * rows match the current selection each time the dialog appears. The window is pinned to the top
 * at full width, with either a fixed height or a height that wraps its content.
 */
package com.liulishuo.ui.dialog

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView

/**
 * A list of filter choices (title, then one row per item, the current one in bold) dropped from the
 * top of the screen with the given height. Picking a row runs its action and closes the dialog.
 */
abstract class CommonFilterDialog(context: Context, private val dialogHeight: Int) : Dialog(context) {

    /**
     * One row: its label, whether it is drawn as the current choice, and the action run when it is
     * tapped.
     */
    class FilterItem(val name: String, val selected: Boolean, val action: () -> Unit)

    abstract fun getDialogTitle(): String

    abstract fun getFilterList(): List<FilterItem>

    override fun show() {
        // 16 dp in pixels, e.g. 48 at density 3; item rows use half of it above and below.
        val pad = (16 * context.resources.displayMetrics.density).toInt()
        val list = LinearLayout(context).apply { orientation = LinearLayout.VERTICAL; setBackgroundColor(Color.WHITE) }
        list.addView(TextView(context).apply {
            text = getDialogTitle()
            textSize = 18f
            setTypeface(typeface, Typeface.BOLD)
            setPadding(pad, pad, pad, pad)
        })
        getFilterList().forEach { item ->
            list.addView(TextView(context).apply {
                text = item.name
                textSize = 16f
                setTextColor(if (item.selected) Color.rgb(0, 179, 134) else Color.DKGRAY)
                if (item.selected) setTypeface(typeface, Typeface.BOLD)
                setPadding(pad, pad / 2, pad, pad / 2)
                setOnClickListener {
                    // The action runs before dismiss(), while the dialog is still showing.
                    item.action()
                    dismiss()
                }
            })
        }
        setContentView(ScrollView(context).apply { addView(list) })
        window?.let {
            it.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            it.setGravity(Gravity.TOP)
            // A dialogHeight of zero or less falls back to wrapping the content.
            it.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, if (dialogHeight > 0) dialogHeight else ViewGroup.LayoutParams.WRAP_CONTENT)
        }
        // Called last, so the content and the window layout are already set when the dialog
        // appears.
        super.show()
    }
}
