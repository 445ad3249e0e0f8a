/*
 * Alert dialog for a Google Play subscription that is on account hold or paused. Its title,
 * message and tracking label depend only on whether the status is ACCOUNT_HOLD; any other status
 * gets the pause text and "sub_pause". show logs a route event and, for PAUSED only, stores the
 * time it was shown in the account store. The set-up button opens the Play subscriptions page, and
 * both buttons log their click and dismiss the dialog.
 */
package com.liulishuo.lingochamp.home.dialog

import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import androidx.appcompat.app.AlertDialog
import analytics.UmsTracker
import app.account.AccountModule
import app.build.AppContextHolder
import com.liulishuo.model.premium.GPAccountStatus
import com.liulishuo.ui.R
import com.liulishuo.ui.fragment.BaseActivity
import logging.Logger2

class GPAccountStatusDialog private constructor(
    var activity: BaseActivity,
    private var status: GPAccountStatus) : AlertDialog(activity) {

    init {
        setTitle(if (status == GPAccountStatus.GP_ACCOUNT_STATUS_ACCOUNT_HOLD) R.string.gp_account_hold_popup_title else R.string.gp_subscription_pause_popup_title)
        setMessage(if (status == GPAccountStatus.GP_ACCOUNT_STATUS_ACCOUNT_HOLD) AppContextHolder.getString(
            R.string.gp_account_hold_popup_content
        ) else AppContextHolder.getString(R.string.gp_subscription_pause_popup_content))
        setButton(
            DialogInterface.BUTTON_POSITIVE,
            context.getString(R.string.set_up_now)
        ) { dialog, which -> this.onSetupClicked(dialog, which) }
        // Outside taps do not close it, so users leave through a button; the back key can still
        // cancel, and that path logs no click.
        setCanceledOnTouchOutside(false)
        setButton(
            DialogInterface.BUTTON_NEGATIVE,
            context.getString(R.string.cancel)
        ) { dialog, which -> this.onCancelClicked(dialog, which) }
    }

    override fun show() {
        UmsTracker.onRoute(
            "gp_store_guide_popup",
            "lingochamp",
            mapOf("type" to if (status == GPAccountStatus.GP_ACCOUNT_STATUS_ACCOUNT_HOLD) "account_hold" else "sub_pause"))
        // The time is saved only after super.show returns, so a show that throws leaves the stored
        // time unchanged.
        super.show()
        if (status == GPAccountStatus.GP_ACCOUNT_STATUS_PAUSED) {
            // Saved as a long in milliseconds under this key.
            AccountModule.instance.put(
                "sp.long.home_last_gp_account_pause_show_time",
                System.currentTimeMillis()
            )
        }
    }

    companion object {
        const val GOOGLE_PLAY_SUBSCRIPTION = "https://play.google.com/store/account/subscriptions"
    }

    private fun onSetupClicked(dialog: DialogInterface, which: Int) {
        // The intent is first limited to the Play Store package; if starting it throws, for
        // example because that app is absent, the same URL is retried with no package, so any app
        // that handles the link may open it.
        try {
            val intent = Intent("android.intent.action.VIEW", Uri.parse(GOOGLE_PLAY_SUBSCRIPTION))
            // "com.android.vending" is the package name of Play Store
            intent.setPackage("com.android.vending")
            activity.startActivity(intent)
        } catch (e: Exception) {
            try {
                val intent =
                    Intent("android.intent.action.VIEW", Uri.parse(GOOGLE_PLAY_SUBSCRIPTION))
                activity.startActivity(intent)
            } catch (e: Exception) {
                // When both attempts fail, the error is only logged and the dialog continues.
                Logger2.error(RateDialog, e, "Open google play failed.")
            }

        }
        // The click is logged whether or not the Play page opened.
        doUmsClickResult("click_setting")
        // Dismiss failures are only logged as warnings, so a click never throws out of the
        // handler.
        try {
            dialog.dismiss()
        } catch (e: Exception) {
            Logger2.warn("GPAccountStatusDialog", "dismiss " + e.message)
        }

    }

    private fun onCancelClicked(dialog: DialogInterface, which: Int) {
        Logger2.debug(this as Any, "cancel")
        doUmsClickResult("click_cancel")
        try {
            dialog.dismiss()
        } catch (e: Exception) {
            Logger2.warn("GPAccountStatusDialog", "dismiss " + e.message)
        }

    }

    /**
     * The type label follows the same rule as show: "account_hold" for ACCOUNT_HOLD, "sub_pause"
     * for every other status.
     */
    private fun doUmsClickResult(action: String) {
        UmsTracker.onUserAction(
            action,
            mutableMapOf("type" to if (status == GPAccountStatus.GP_ACCOUNT_STATUS_ACCOUNT_HOLD) "account_hold" else "sub_pause"),
            "gp_store_guide_popup",
            "lingochamp"
        )
    }
}
