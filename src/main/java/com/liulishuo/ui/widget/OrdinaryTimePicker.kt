/*
 * Shows two wheels, hours 00–23 and minutes 00–59, and reports both values to listener whenever
 * either wheel changes. Each wheel's value is an index into its label array, and that index equals
 * the number shown, so the callback receives plain hour and minute numbers. The other wheel's
 * value is read at change time, so no separate state is kept.
 */
package com.liulishuo.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout

import androidx.annotation.ColorInt

import com.liulishuo.ui.R

/**
 * 普通的时间选择器，包括小时和分钟双列选择。
 */

class OrdinaryTimePicker @JvmOverloads constructor(
    context: Context?,
    attrs: AttributeSet?
) : LinearLayout(context, attrs) {

    private val hourWheel: NumberPickerView
    private val minuteWheel: NumberPickerView

    /**
     * Labels are padded to two digits, so 7 shows as "07" and 15 stays "15".
     */
    private val hours = Array(24) { i ->
        if (i < 10) "0$i" else "$i"
    }

    private val minutes =
        Array(60) { i ->
            if (i < 10) "0$i" else "$i"
        }

    /**
     * While this is null, wheel changes are dropped.
     */
    var listener: ((hour: Int, minute: Int) -> Unit)? = null

    fun setSelectedColor(@ColorInt color: Int) {
        hourWheel.setSelectedTextColor(color)
        minuteWheel.setSelectedTextColor(color)
    }

    init {
        orientation = HORIZONTAL
        inflate(context, R.layout.view_time_picker, this)
        hourWheel = findViewById(R.id.hour_wheel)
        minuteWheel = findViewById(R.id.minute_wheel)

        // 初始化小时选择器
        hourWheel.displayedValues = hours
        // The range 0 to size − 1 gives each index exactly one label.
        hourWheel.minValue = 0
        hourWheel.maxValue = hours.size - 1
        hourWheel.setOnValueChangedListener { picker, oldVal, newVal -> onHourChanged(hourWheel, oldVal, newVal) }

        // 初始化分钟选择器
        minuteWheel.displayedValues = minutes
        minuteWheel.minValue = 0
        minuteWheel.maxValue = minutes.size - 1
        minuteWheel.setOnValueChangedListener { picker, oldVal, newVal ->
            onMinuteChanged(minuteWheel, oldVal, newVal)
        }
    }


    /**
     * The new hour is paired with the minute wheel's current value, so moving hours to 9 while
     * minutes show 30 calls listener(9, 30).
     */
    private fun onHourChanged(picker: NumberPickerView, oldVal: Int, newVal: Int) {
        listener?.invoke(newVal, minuteWheel.value)
    }

    private fun onMinuteChanged(picker: NumberPickerView, oldVal: Int, newVal: Int) {
        listener?.invoke(hourWheel.value, newVal)
    }
}
