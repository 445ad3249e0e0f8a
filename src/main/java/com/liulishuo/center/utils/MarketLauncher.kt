/*
 * Opens the store listing for an app id, or for this app's package when none is given. It first
 * tries a market: intent. If no activity handles that, it falls back to the Play Store web page
 * for the same id.
 */
package com.liulishuo.center.utils

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import app.build.AppContextHolder

/**
 * @desc 跳转到应用市场
 */
object MarketLauncher {

    /**
     * 跳转到应用商店
     */
    fun openAppStore(context: Context, appId: String? = null) {
        val realId = appId ?: AppContextHolder.getPackageName()
        val uri = Uri.parse("market://details?id=$realId")
        val intent = Intent(Intent.ACTION_VIEW, uri)

        // NO_HISTORY keeps the store screen out of this app's back stack once the user leaves it.
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY or Intent.FLAG_ACTIVITY_MULTIPLE_TASK)
        // FLAG_ACTIVITY_NEW_DOCUMENT only exists from API 21, so it is added only on those
        // versions.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT)
        }


        try {
            context.startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            // The fallback intent carries none of the flags above. An exception from this second
            // start reaches the caller.
            context.startActivity(
                Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=$realId")
                )
            )
        }
    }

}
