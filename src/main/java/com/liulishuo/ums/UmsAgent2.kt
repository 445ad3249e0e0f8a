package com.liulishuo.ums

import android.content.Context

/**
 * Stand-in for the static UMS facade (see UmsAgent): pages, actions, issues and sessions of the
 * app go to the shared UmsAgent.
 */
object UmsAgent2 {
    @Volatile
    private var context: Context? = null

    fun initialize(context: Context) {
        this.context = context.applicationContext
    }

    /** A screen became visible and starts reporting. */
    fun startTracking(context: Context) {
        initialize(context)
    }

    fun startSession() = UmsAgent.getInstance().startSession()

    fun endSession() = UmsAgent.getInstance().endSession()

    fun setUserId(userId: String) {
        UmsAgent.getInstance().userId = userId
    }

    fun reset() = UmsAgent.getInstance().reset()

    fun onRoute(pageName: String?, category: String?, params: Map<String, String>) =
        UmsAgent.getInstance().send("page", pageName, category, params)

    fun onUserAction(action: String?, params: Map<String, String>) =
        UmsAgent.getInstance().send("action", action, null, params)

    fun logIssue(action: String, params: Map<String, String>) =
        UmsAgent.getInstance().send("issue", action, null, params)

    // The same calls under the names the web, Alix and scorer code use.
    fun page(pageName: String?, category: String?, params: Map<String, String>) = onRoute(pageName, category, params)

    fun trackPage(pageName: String?, category: String?, params: Map<String, String>) = onRoute(pageName, category, params)

    fun action(action: String?, params: Map<String, String>) = onUserAction(action, params)

    fun trackEvent(action: String, params: Map<String, String>) = onUserAction(action, params)
}
