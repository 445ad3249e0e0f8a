/*
 * Toggles the soft keyboard for an activity's focused view after a 300 ms delay. With no focused
 * view, or a view without a window token, it does nothing.
 */
package com.liulishuo.ui.utils

import android.app.Activity
import android.view.inputmethod.InputMethodManager

object KeyboardUtils {

    private fun toggleKeyboard(imm: InputMethodManager) {
        // toggleSoftInput shows the keyboard when it is hidden and hides it when it is shown.
        imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS)
    }

    fun toggleKeyboardOnFocus(activity: Activity) {
        val imm = activity.getSystemService("input_method") as InputMethodManager

        activity.currentFocus?.let { view ->
            view.windowToken ?: return
            // 需要有 window 才能生效
            view.postDelayed({ toggleKeyboard(imm) }, 300L)
        }
    }
}
