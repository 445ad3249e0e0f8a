package com.liulishuo.ui.widget

import android.content.Context
import android.os.Build
import android.util.AttributeSet
import android.widget.NumberPicker
import androidx.annotation.ColorInt

/** A scroll wheel of values (the platform NumberPicker) whose selected value can be coloured. */
class NumberPickerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : NumberPicker(context, attrs) {

    init {
        descendantFocusability = FOCUS_BLOCK_DESCENDANTS
    }

    fun setSelectedTextColor(@ColorInt color: Int) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) textColor = color
    }
}
