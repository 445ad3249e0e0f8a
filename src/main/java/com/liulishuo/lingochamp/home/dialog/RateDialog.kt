/*
 * Shows a rating prompt over a BaseActivity and records the user's choice in analytics and
 * AdminConfig. The init block sets the texts and three buttons, each of which tracks
 * rate_us_result as rate, later or refuse and then dismisses. show tracks rate_us with the reason
 * before showing and stores the shown time afterwards.
 */
package com.liulishuo.lingochamp.home.dialog

import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import androidx.appcompat.app.AlertDialog
import app.build.AppContextHolder
import com.liulishuo.center.helper.UserHelper
import com.liulishuo.ui.R
import com.liulishuo.ui.fragment.BaseActivity
import analytics.UmsTracker
import logging.Logger2
import app.prefs.AdminConfig

/**
 * The constructor is private, so instances can only be created from within this class or its
 * companion.
 */
class RateDialog private constructor(activity: BaseActivity, private val reason: String) : AlertDialog(activity) {

    /**
     * The button handlers read this property at click time, so reassigning it changes which
     * activity starts the store intent.
     */
    var activity: BaseActivity = activity

    init {
        setTitle(R.string.ui_rate_dialog_title)
        setMessage(AppContextHolder.getString(R.string.ui_rate_dialog_content))
        setButton(DialogInterface.BUTTON_POSITIVE, context.getString(R.string.ui_rate_dialog_positive_button)) { di, _ ->
            Logger2.debug(this, "Rate dialog positive button click.")
            // The rated flag is written before any launch attempt, so it stays set even when both
            // launches fail.
            AdminConfig.put(UserHelper.getUserKey("ui.bool.is_rated"), true)
            val marketUri = "https://play.google.com/store/apps/details?id=${AppContextHolder.getPackageName()}"
            try {
                val intent = Intent(Intent.ACTION_VIEW, Uri.parse(marketUri))
                // Pinning the store package throws when no matching activity exists; the fallback
                // below retries the same URL without a package so any viewer can open it.
                intent.setPackage("com.android.vending")
                this.activity.startActivity(intent)
            } catch (e: Exception) {
                try {
                    val intent = Intent(Intent.ACTION_VIEW, Uri.parse(marketUri))
                    this.activity.startActivity(intent)
                } catch (ex: Exception) {
                    Logger2.error(Companion, ex, "Open google play failed.")
                }
            }
            doUmsRateResult("rate")
            di.dismiss()
        }
        // Only outside taps are blocked; cancelling the dialog another way dismisses it without
        // tracking any result.
        setCanceledOnTouchOutside(false)
        setButton(DialogInterface.BUTTON_NEUTRAL, context.getString(R.string.ui_rate_dialog_neutral_button)) { di, _ ->
            Logger2.debug(this, "Rate dialog neutral button click.")
            doUmsRateResult("later")
            di.dismiss()
        }
        setButton(DialogInterface.BUTTON_NEGATIVE, context.getString(R.string.ui_rate_dialog_negative_button)) { di, _ ->
            Logger2.debug(this, "Rate dialog negative button click.")
            doUmsRateResult("refuse")
            di.dismiss()
        }
    }

    private fun doUmsRateResult(rateResult: String) {
        val map = HashMap<String, Any>()
        map["result"] = rateResult
        UmsTracker.track(
            "rate_us_result",
            map,
            "rate_dialog",
            "lingochamp"
        )
    }

    override fun show() {
        Logger2.debug(this, "Rate dialog is showing.")
        UmsTracker.track(
            "rate_us",
            mutableMapOf("reason" to reason),
            "rate_dialog",
            "lingochamp"
        )
        super.show()
        // Stored per user in epoch milliseconds, and only after super.show returns.
        AdminConfig.put(UserHelper.getUserKey("ui.long.last_shown_rate_timestamp"), System.currentTimeMillis())
    }

    companion object
}
