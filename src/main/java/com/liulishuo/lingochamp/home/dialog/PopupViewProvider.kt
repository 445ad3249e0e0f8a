package com.liulishuo.lingochamp.home.dialog

import android.view.View
import android.widget.ImageView
import android.widget.TextView

/**
 * Supplies PopupCommonDialog's layout and finds its parts in the inflated view (written from
 * PopupCommonDialog, its only caller). A part may be missing (null).
 */
interface PopupViewProvider {
    val layoutId: Int

    fun getCoverView(root: View): ImageView?

    fun getTitleView(root: View): TextView?

    fun getContentView(root: View): TextView?

    fun getButtonView(root: View): View?

    fun getCloseView(root: View): View?
}
