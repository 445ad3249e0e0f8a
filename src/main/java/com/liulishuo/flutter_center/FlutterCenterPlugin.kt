/*
 * Gives Flutter screen launches and a one-time badge report. The launch methods both open
 * CommonFlutterActivity with a route. preloadFlutterEngine posts a "good_start" badge. Two guards
 * keep that request from repeating: the volatile requesting flag skips calls while one is in
 * flight, and a boolean stored in AccountModule skips calls after a success.
 */
package com.liulishuo.flutter_center

import android.annotation.SuppressLint
import android.content.Context
import android.net.Uri
import android.os.Bundle
import app.account.AccountModule
import com.liulishuo.center.plugin.iml.IFlutterCenterPlugin
import com.liulishuo.flutter_center.api.FlutterCenterApi
import com.liulishuo.flutter_center.base.CommonFlutterActivity
import com.liulishuo.flutter_center.model.BadgeAchieveRequestModel

class FlutterCenterPlugin : IFlutterCenterPlugin {
    @Volatile
    private var requesting: Boolean = false

    override fun launchFlutterActivity(context: Context, route: String, flag: Boolean) {
        CommonFlutterActivity.launch(context, route, isTransparent = flag)
    }

    // Reports the "good_start" badge once; the local flag is stored only after the request succeeds.
    @SuppressLint("CheckResult")
    override fun preloadFlutterEngine() {
        if (requesting) return
        if (AccountModule.instance.getBoolean("badge.bool.recorded", false)) return
        requesting = true
        FlutterCenterApi.getApi().achieveBadge(BadgeAchieveRequestModel("good_start", 1))
                .subscribe { _, error ->
                    if (error == null) {
                        AccountModule.instance.put("badge.bool.recorded", true)
                    }
                    // Cleared on both success and error, so after a failed request a later call
                    // can try again.
                    requesting = false
                }
    }

    override fun openFlutterActivity(context: Context, appLinkUri: String, keepButton: Boolean) {
        // appLinkUri is URI-encoded so characters such as & or ? stay inside the single appLinkUri
        // query value of the route.
        CommonFlutterActivity.launch(
            context,
            "/presale?appLinkUri=${Uri.encode(appLinkUri)}",
            Bundle().apply {
                putBoolean("KEY_PRESALE_KEEP_BUTTON", keepButton)
            },
            true
        )
    }
}
