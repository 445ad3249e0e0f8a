/*
 * Shows a PopupWindow at a position only when the parent's Activity is not finishing and the
 * parent has a window token. Otherwise it only logs.
 */
package app.ui

import android.app.Activity
import android.view.View
import android.widget.PopupWindow
import logging.Logger2

fun PopupWindow.showSafely(parent: View, gravity: Int, x: Int, y: Int) {
    // 以下任何一个条件满足，则不显示
    val isActivityFinishing = (parent.context as? Activity)?.isFinishing == true
    // A null token means the parent view is not attached to a window yet.
    val isParentWindowUnattached = parent.windowToken == null
    if (isActivityFinishing || isParentWindowUnattached) {
        Logger2.d("PopupWindowExtension", "popupWindow can not show at location")
    } else {
        showAtLocation(parent, gravity, x, y)
    }
}
