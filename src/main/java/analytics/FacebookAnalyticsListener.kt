/*
 * Acts as a UmsTracker listener that keeps only routes and actions flagged with "isFBAnalytics" or
 * listed in EventCatalog. For those, it copies the payload into a Bundle without the routing keys,
 * and the shown code writes that Bundle to Logger2. Its other methods clear or set the
 * AppEventsLogger user id and data, or build and log a Bundle of user properties.
 */
package analytics

import android.content.Context
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import app.device.ContextHelper
import com.facebook.appevents.AppEventsLogger
import com.liulishuo.engzo.language.LCLanguage
import logging.Logger2
import java.util.Locale
import java.util.TimeZone

object FacebookAnalyticsListener: UmsTracker.UmsListener {
  override fun onPageRoute(pageName: String, category: String, payload: Map<String, String>) {
    // A missing flag, or any text other than "true" in any letter case, counts as false.
    val isFBAnalytics = payload["isFBAnalytics"]?.toBoolean() ?: false

    // simpleEvents maps a category to page names, and a missing category gives false.
    val hasEvent = (EventCatalog.instance.simpleEvents[category]?.contains(pageName)) ?: false

    if (!isFBAnalytics && !hasEvent)
      return

    val paramsBundle = Bundle()
    // Copying first lets the flag be removed without changing the map UmsTracker passed in.
    payload.toMutableMap().apply {
      remove("isFBAnalytics")
    }.forEach {
      paramsBundle.putString(it.key, it.value)
    }

    Logger2.a(this@FacebookAnalyticsListener, "On page route $pageName: $paramsBundle")
  }

  override fun onAction(action: String, payload: Map<String, String>) {
    val page = payload["page_name"] ?: ""
    val category = payload["category"] ?: ""

    val isFBAnalytics = payload["isFBAnalytics"]?.toBoolean() ?: false

    // The lookup goes by category, then page, then action, and a missing level at any step gives
    // false.
    val hasEvent = (EventCatalog.instance.pageEvents[category]?.get(page)?.contains(action)) ?: false

    if (!isFBAnalytics && !hasEvent)
      return

    // For example, page "home" and action "click" give "home-click".
    val event = "$page-$action"
    val paramsBundle = Bundle()
    // The routing keys and the flag are dropped, so the Bundle holds only the action's own
    // parameters.
    payload.toMutableMap().apply {
      remove("page_name")
      remove("category")
      remove("isFBAnalytics")
    }.forEach {
      paramsBundle.putString(it.key, it.value)
    }
    Logger2.a(this@FacebookAnalyticsListener, "On action: $event: $paramsBundle")
  }

  fun clearUserProperties() {
    Logger2.a(this@FacebookAnalyticsListener, "Clear user properties")
    AppEventsLogger.Companion.apply {
      clearUserData()
      clearUserID()
    }
  }

  fun setUserProperties(context: Context) {
    AppEventsLogger.Companion.apply {
      getAnonymousAppDeviceGUID(context)
    }

    val params = Bundle()
    params.putString("timezone", TimeZone.getDefault().id)
    params.putString("platform", "android")
    params.putString("device", ContextHelper.getDeviceName())
    params.putString("client_os", Build.VERSION.RELEASE)
    params.putString("app_version", ContextHelper.getAppVersionName())
    // The backslash escapes Kotlin's string template, so the key literally starts with a dollar
    // sign.
    params.putString("\$language", LCLanguage.locale.toString())
    params.putString("\$country", Locale.getDefault().country)

    Logger2.d(this@FacebookAnalyticsListener, "Set user properties : $params")
  }

  fun setUserId(userId: String?) {
    // A null or empty id clears the stored id instead of setting an empty one.
    if (!TextUtils.isEmpty(userId)) {
      AppEventsLogger.Companion.apply {
        setUserID(userId ?: "")
      }
    } else {
      AppEventsLogger.Companion.clearUserID()
    }
  }

  fun updateUserProperties(properties: Bundle) {
    Logger2.a(this@FacebookAnalyticsListener, "Update user properties  : $properties")
  }
}
