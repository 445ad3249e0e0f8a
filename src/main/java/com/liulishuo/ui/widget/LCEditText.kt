/*
 * An EditText with three display states. Plain uses the android:background resource or the jade
 * default, with no icon. Valid shows the right icon at the end. Invalid shows the wrong icon and
 * the wrong background. setValidState and setInvalidState switch between them. Any text change
 * while an icon is shown calls clearStatus, which returns to plain and notifies
 * mStateClearedListener.
 */
package com.liulishuo.ui.widget

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatEditText
import app.log.UiLog
import com.liulishuo.ui.R

/**
 * 通用EditText，出错时背景和状态图标变换，输入文字后清除状态
 */
class LCEditText @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null,
    defStyleAttr: Int = R.attr.editTextStyle
) : AppCompatEditText(
    context, attrs, defStyleAttr
) {

    var mIconRight = iconRightRes
        private set
    var mIconWrong = iconWrongRes
        private set
    var mBgWrong = bgWrongRes
    private var mBgRes: Int = defaultBgRes
    var mIsStatusIconVisible: Boolean = false
        private set
    var mIsWrongStateVisible: Boolean = false
        private set
    var mStateClearedListener: StateClearedListener? = null

    init {
        initAttributes(context, attrs)
    }

    private fun initAttributes(context: Context, attrs: AttributeSet?) {
        val a = context.obtainStyledAttributes(attrs, R.styleable.LCEditText)
        mIconRight = a.getResourceId(R.styleable.LCEditText_iconRight, iconRightRes)
        mIconWrong = iconWrongRes
        mBgWrong = a.getResourceId(R.styleable.LCEditText_bgWrong, bgWrongRes)
        // Reads the raw android:background resource ID so clearStatus and setValidState can
        // restore it; when the attribute is absent or is not a resource reference, defaultBgRes is
        // used.
        mBgRes = attrs?.getAttributeResourceValue(
            "http://schemas.android.com/apk/res/android",
            "background",
            defaultBgRes
        ) ?: defaultBgRes
        UiLog.info("LCEditText", "mBgRes is $mBgRes, defaultBgRes is $defaultBgRes")
        a.recycle()
        addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            // Runs for typing and for setText alike, so the first edit after a validation result
            // removes that result.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                if (mIsStatusIconVisible) {
                    clearStatus()
                }
            }
        })
    }

    fun clearStatus() {
        mIsStatusIconVisible = false
        mIsWrongStateVisible = false
        // Clears all four compound drawables, not only the end icon.
        setCompoundDrawables(null, null, null, null)
        setBackgroundResource(mBgRes)
        mStateClearedListener?.onStatusCleared()
    }

    /** Shows the right icon at the end: the input passed its check. */
    fun setValidState() {
        mIsStatusIconVisible = true
        mIsWrongStateVisible = false
        // Relative placement puts the icon on the right in left-to-right layouts and on the left
        // in right-to-left ones.
        setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, mIconRight, 0)
        setBackgroundResource(mBgRes)
    }

    /** Shows the wrong icon and the wrong background: the input failed its check. */
    fun setInvalidState() {
        mIsStatusIconVisible = true
        mIsWrongStateVisible = true
        setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, mIconWrong, 0)
        setBackgroundResource(mBgWrong)
    }

    /** Empties the input and returns to the plain state. */
    fun clearInput() {
        setText("")
        clearStatus()
    }

    fun interface StateClearedListener {
        fun onStatusCleared()
    }

    companion object {
        /**
         * Returns the built-in wrong background, not an instance's mBgWrong, which the bgWrong
         * attribute may override.
         */
        @JvmStatic
        fun getWrongBackgroundRes(): Int = bgWrongRes

        private val iconRightRes = R.drawable.ic_edit_text_right
        private val iconWrongRes = R.drawable.ic_edit_text_wrong
        private val defaultBgRes = R.drawable.bg_edit_jade_radius_8
        private val bgWrongRes = R.drawable.bg_edit_status_wrong_radius_8
    }
}
