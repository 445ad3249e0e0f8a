/*
 * Starts the Sensors Analytics SDK with the app context and wraps its login, super-property and
 * track calls. Every wrapper reaches the SDK through SensorsDataAPI.sharedInstance() and turns a
 * Kotlin map into a JSONObject with PropertyBuilder.
 */
package analytics

import app.build.AppContextHolder
import app.build.BuildInfo
import com.sensorsdata.analytics.android.sdk.PropertyBuilder
import com.sensorsdata.analytics.android.sdk.SAConfigOptions
import com.sensorsdata.analytics.android.sdk.SensorsAnalyticsAutoTrackEventType
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI
import org.json.JSONObject
import logging.Logger2

object SensorsTracker {
  internal fun init() {
    val configUrl = if (!BuildInfo.isDebugMode && !BuildInfo.isTestEnvironment) {
      "${BuildInfo.serverBaseUrl?.let { "$it/collect" } ?: "https://sa-prod.example"}/sa?project=main_production"
    } else {
      "${BuildInfo.serverBaseUrl?.let { "$it/collect" } ?: "https://sa-dev.example"}/sa?project=default"
    }
    SAConfigOptions(configUrl).run {
      enableVisualizedAutoTrack(true)
      enableVisualizedProperties(true)
      // The auto-track types are bit flags combined with or: start, end, click and screen view.
      // SDK logging is on only in debug mode.
      setAutoTrackEventType(SensorsAnalyticsAutoTrackEventType.APP_START or SensorsAnalyticsAutoTrackEventType.APP_END or SensorsAnalyticsAutoTrackEventType.APP_CLICK or SensorsAnalyticsAutoTrackEventType.APP_VIEW_SCREEN)
          .enableLog(BuildInfo.isDebugMode)
          .enableJavaScriptBridge(true)
          .enableSubProcessFlushData()
      // Inside run, this refers to the configured options object.
      SensorsDataAPI.startWithConfigOptions(AppContextHolder.context, this)
    }

    SensorsDataAPI.sharedInstance().trackFragmentAppViewScreen()
  }

  fun login2(loginId: String, attributes: Map<String, Any?>? = null) {
    // Null or empty attributes send an empty JSONObject and skip PropertyBuilder.
    val attributesJSONObject = if (attributes.isNullOrEmpty()) {
      JSONObject()
    } else {
      toJsonObject(attributes)
    }
    SensorsDataAPI.sharedInstance().login(loginId, attributesJSONObject)
  }

  //注册埋点属性
  fun registerSuperProperties2(propertyMap: Map<String, Any?>) {
    SensorsDataAPI.sharedInstance().registerSuperProperties(toJsonObject(propertyMap))
  }

  fun track2(eventname: String, attributes: Map<String, Any?>? = null) {
    val attributesJSONObject = if (attributes.isNullOrEmpty()) {
      JSONObject()
    } else {
      toJsonObject(attributes)
    }
    Logger2.a("LCEventAnalytics", "eventname:$eventname json:$attributesJSONObject")
    SensorsDataAPI.sharedInstance().track(eventname, attributesJSONObject)
  }

  fun trackWithParams(eventname: String, vararg attributes: Pair<String, Any?>){
    // mapOf keeps the last value for a repeated key, so ("a" to 1, "a" to 2) sends a=2.
    track2(eventname, mapOf(*attributes))
  }

  private fun toJsonObject(map: Map<String, Any?>): JSONObject = PropertyBuilder.newInstance().append(map).toJSONObject()
}
