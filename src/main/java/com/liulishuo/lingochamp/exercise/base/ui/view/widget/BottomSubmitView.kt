/*
 * Wraps one LoadingButton, inflated from a layout, and forwards clicks, click listeners, enabled
 * state, background and text to it, so callers can treat the whole frame as that button. The first
 * label comes from the btn_text XML attribute and falls back to the submit string.
 */
package com.liulishuo.lingochamp.exercise.base.ui.view.widget

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.liulishuo.lingochamp.exercise.R
import com.liulishuo.lingochamp.ui.widget.LoadingButton
import com.liulishuo.ui.utils.DrawUtils

/**
 * 底部按钮（提交按钮）
 */
class BottomSubmitView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyle: Int = 0
) :
    FrameLayout(context, attrs, defStyle) {

    /**
     * Every public method delegates to this inner button; it is assigned once in init, right after
     * the layout that contains it is inflated.
     */
    private val submitButton: LoadingButton

    init {
        LayoutInflater.from(context).inflate(R.layout.bottom_submit_view_layout, this)
        submitButton = findViewById(R.id.submit_btn)
        // Styled attributes are read only when the view comes from XML; a view built in code shows
        // whatever text the inflated layout gives the button.
        if (attrs != null) {
            val typeArray = context.obtainStyledAttributes(attrs, R.styleable.BottomSubmitView)
            val btnName = typeArray.getString(R.styleable.BottomSubmitView_btn_text)
            var str = btnName
            if (str == null) {
                str = context.getString(R.string.submit)
            }
                // Mode 0 is the same mode that setText uses.
                submitButton.showText(str, 0)
                typeArray.recycle()
        }
    }


    /**
     * Resolves the string with this view's context and passes mode to showText unchanged.
     */
    fun setTextFromResource(res: Int, mode: Int) {
        val text = context.getString(res)
        submitButton.showText(text, mode)
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun performClick(): Boolean {
        // Programmatic clicks on the frame are routed to the inner button, so they reach the
        // listener set through setOnClickListener.
        return submitButton.performClick()
    }

    fun setBackgroundForContent(res: Int) {
        submitButton.setBackgroundResource(res)
    }

    /**
     * Only the inner button's enabled state changes.
     */
    override fun setEnabled(enabled: Boolean) {
        submitButton.isEnabled = enabled
    }

    override fun setOnClickListener(l: OnClickListener?) {
        submitButton.setOnClickListener(l)
    }

    fun setText(text: CharSequence) {
        submitButton.showText(text, 0)
    }

    fun setTextColorForCOntent(color: Int) {
        // The argument goes through DrawUtils.getColor, so pass a colour resource id, not an ARGB
        // value.
        submitButton.setTextColor(DrawUtils.getColor(color))
    }
}
