package com.liulishuo.lingochamp.home.dialog

import android.view.View
import analytics.UmsTracker

/**
 * The popup's close view (written from PopupCommonDialog, its only caller): tracks the click with
 * the dialog's event params and closes the dialog.
 */
class PopupCloseClickListener(private val dialog: PopupCommonDialog) : View.OnClickListener {
    override fun onClick(v: View) {
        UmsTracker.track("click_close", PopupCommonDialog.getEventParams(dialog))
        dialog.dismiss()
    }
}
