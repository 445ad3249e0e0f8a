package com.liulishuo.lingochamp.ui.widget

import android.content.Context
import android.view.View
import android.view.WindowManager
import android.widget.PopupWindow

/** Dims what is behind a showing popup window. */
object PopupDimmer {

    fun dimBackground(popup: PopupWindow, amount: Float = 0.5f) {
        val root: View = popup.contentView?.rootView ?: return
        val params = root.layoutParams as? WindowManager.LayoutParams ?: return
        params.flags = params.flags or WindowManager.LayoutParams.FLAG_DIM_BEHIND
        params.dimAmount = amount
        val wm = root.context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        wm.updateViewLayout(root, params)
    }
}
