/*
 * Checks that a system WebView can be created and opens URLs in an external handler. Failures are
 * logged through UiLog instead of thrown.
 */
package com.liulishuo.ui.utils

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.webkit.WebView
import androidx.appcompat.app.AlertDialog
import app.log.UiLog
import com.liulishuo.ui.fragment.BaseActivity

object WebUtils {
    fun isWebViewAvailable(activity: Activity, showErrorDialog: Boolean = true): Boolean {
        try {
            // The WebView is built only as a probe; construction throws when the system WebView
            // component is unavailable.
            WebView(activity)
            return true
        } catch (e: Exception) {
            if (showErrorDialog) {
                val msg = "Cannot Open Web Page, " +
                        "Missing System WebView Component"

                // The dialog appears only if the activity is still alive, and the method returns
                // false either way.
                AlertDialog.Builder(activity)
                    .setTitle("Warm")
                    .setMessage(msg)
                    .create()
                    .showIfActivityValid(activity)
            }
            UiLog.error("WebViewUtils", e, "checkWebViewEnable: false")
        }
        return false
    }

    fun openInBrowser(activity: BaseActivity, url: String) {
        try {
            val intent = Intent()
            intent.action = Intent.ACTION_VIEW
            val url: Uri = Uri.parse(url)
            intent.data = url
            activity.startActivity(intent)
        } catch (anfe: ActivityNotFoundException) {
            UiLog.error(this, anfe, "Crashed when jump to browser")
        }
    }
}
