// Stand-in for the Alix SDK's entry object (the SDK is not in the tree), written from its callers:
// init stores the host's config, session and tracker; setDelegate the host callbacks; openUrl opens
// an AI lesson page in the SDK's web view.
package com.liulishuo.alix

import android.app.Application
import android.content.Context
import app.alix.AlixRegistry
import com.liulishuo.alix.internal.WebViewActivity

object AlixSdk {
    var application: Application? = null
        private set

    fun init(application: Application, envConfig: EnvConfig, userSession: UserSession, tracker: AlixTracker) {
        this.application = application
        EnvConfig.holder.set(envConfig)
        AlixTracker.holder.set(tracker)
        AlixRegistry.configure(envConfig, userSession, tracker)
    }

    fun setDelegate(delegate: AlixDelegate) {
        AlixRegistry.registerAlixDelegate(delegate)
    }

    fun openUrl(context: Context, url: String?) {
        if (url.isNullOrEmpty()) return
        WebViewActivity.start(context, url)
    }
}
