package com.liulishuo.lingochamp.home.dialog

import android.view.View
import analytics.UmsTracker
import com.liulishuo.center.router.LCRouter

/**
 * The popup's button (written from PopupCommonDialog, its only caller): tracks the click with the
 * dialog's event params, opens the popup's link if it has one and closes the dialog.
 */
class PopupButtonClickListener(private val dialog: PopupCommonDialog) : View.OnClickListener {
    override fun onClick(v: View) {
        UmsTracker.track("click_button", PopupCommonDialog.getEventParams(dialog))
        val url = PopupCommonDialog.getConfig(dialog)?.content?.url
        if (!url.isNullOrEmpty()) {
            LCRouter.routeDeepLink(url)
        }
        dialog.dismiss()
    }
}
