/*
 * Builds a small dialog whose only content is a padded, centred text view on a drawable
 * background. A tap on the text dismisses it, and a touch outside cancels it.
 */
package com.liulishuo.lingochamp.exercise.sentencefragments.widget

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.ViewGroup
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

/**
 * A tip bubble shown over the exercise: the tip text on the given background; a tap anywhere
 * closes it.
 */
class ClickParagraphDialog private constructor(context: Context) : Dialog(context) {

    companion object {
        fun create(context: Context, @DrawableRes background: Int, @StringRes text: Int): ClickParagraphDialog {
            val dialog = ClickParagraphDialog(context)
            val textView = TextView(context).apply {
                setBackgroundResource(background)
                setText(text)
                gravity = Gravity.CENTER
                // Converts 16 dp to pixels. At density 2.0 this is 32 px, and toInt truncates any
                // fraction.
                val padding = (16 * context.resources.displayMetrics.density).toInt()
                setPadding(padding, padding, padding, padding)
                setOnClickListener { dialog.dismiss() }
            }
            dialog.setContentView(textView, ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT))
            // Clears the window's default background so that only the text view's own drawable
            // shows around the text.
            dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            dialog.setCanceledOnTouchOutside(true)
            return dialog
        }
    }
}
