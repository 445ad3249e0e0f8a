/*
 * Relays tracker page-route and action callbacks to Firebase Analytics, but only when the
 * payload's "isFirebaseAnalytics" entry parses as true. Other events are dropped. Page routes are
 * logged under the page name. Actions are logged as page name, underscore, action. Neither passes
 * parameters.
 */
package com.liulishuo.center.utils

import analytics.UmsTracker
import app.build.AppContextHolder
import com.google.firebase.analytics.FirebaseAnalytics

/**
 * Firebase Analytics Tracker. Forwards only events whose payload carries "isFirebaseAnalytics" set to true.
 */
object FirebaseAnalyticsTracker : UmsTracker.UmsListener {

    override fun onPageRoute(pageName: String, category: String, payload: Map<String, String>) {
        // A missing key gives null, and the comparison with true turns that into false. The parse
        // ignores case, so "TRUE" also reports.
        val report = payload["isFirebaseAnalytics"]?.toBoolean() == true
        if (report) {
            FirebaseAnalytics.getInstance(AppContextHolder.getContext()).logEvent(pageName, null)
        }
    }

    override fun onAction(action: String, payload: Map<String, String>) {
        val report = payload["isFirebaseAnalytics"]?.toBoolean() == true
        if (report) {
            // Without "page_name" the event name starts with an underscore; for example, action
            // "click" logs "_click".
            val pageName = payload["page_name"] ?: ""
            FirebaseAnalytics.getInstance(AppContextHolder.getContext()).logEvent("${pageName}_$action", null)
        }
    }

}
