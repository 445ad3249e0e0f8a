/*
 * Copies every conversion value as a string and adds the AppsFlyer and device ids before sending
 * the map as a user action. The prefs and the Facebook user properties are filled from that same
 * map, so they see the stringified values.
 */
package app.tracking

import android.os.Bundle
import analytics.FacebookAnalyticsListener
import analytics.UmsTracker
import app.build.AppContextHolder
import logging.Logger2
import app.prefs.AdminConfig
import app.util3.DeviceUtils
import com.appsflyer.AppsFlyerConversionListener
import com.appsflyer.AppsFlyerLib

/**
 * Forwards AppsFlyer conversion data to analytics and stores the install source,
 * campaign and af_status in the admin prefs.
 */
class ConversionDataListener : AppsFlyerConversionListener {
    override fun onConversionDataSuccess(conversionData: MutableMap<String, Any>?) {
        val conversionMap = HashMap<String, String>()
        conversionData?.let {
            try {
                // If a conversion throws, the entries copied so far are kept and the rest are
                // skipped; a null map leaves conversionMap empty.
                for ((key, value) in it) {
                    conversionMap[key] = value.toString()
                }
            } catch (e: Exception) {
                Logger2.error("LCAppsflyerConversion", "parse error: ${e.message}")
            }
        }
        // These are set after the copy, so both ids overwrite any keys of the same name from the
        // conversion data.
        conversionMap["appsflyer_uid"] =
            AppsFlyerLib.getInstance().getAppsFlyerUID(AppContextHolder.context) ?: ""
        conversionMap["app_uid"] = DeviceUtils.getDeviceId(true)
        UmsTracker.onUserAction("conversion_data", conversionMap, "appsflyer", "acmelearn")

        val config = AdminConfig.prefs
        // A missing key is stored as an empty string here, but the Bundle below gets null for a
        // missing media_source.
        config.put("install_source", conversionMap["media_source"] ?: "")
        config.put("campaign", conversionMap["campaign"] ?: "")
        config.put("af_status", conversionMap["af_status"] ?: "")

        val eventData = Bundle()
        eventData.putString("install_source", conversionMap["media_source"])
        FacebookAnalyticsListener.updateUserProperties(eventData)
    }

    override fun onConversionDataFail(errorMessage: String?) {
        return
    }

    override fun onAppOpenAttribution(attributionData: MutableMap<String, String>?) {
        return
    }

    override fun onAttributionFailure(errorMessage: String?) {
        return
    }
}
