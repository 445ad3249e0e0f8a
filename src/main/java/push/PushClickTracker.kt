/*
 * Handles a tapped push notification. It parses the notification's JSON options, opens the link
 * they carry through the router and reports the click to two analytics trackers. An empty string
 * or options that fail to parse produce no navigation and no tracking. Parse failures are logged.
 */
package push

import analytics.SensorsTracker
import analytics.UmsTracker
import com.liulishuo.brick.util.JsonUtils
import com.liulishuo.center.router.LCRouter
import com.liulishuo.lingochamp.notification.model.PushModel
import logging.Logger2
import org.json.JSONObject

class PushClickTracker {
    companion object {
        @JvmStatic
        fun handleClick(optionsStr: String) {
            if (optionsStr.isEmpty()) {
                return
            }
            // The block runs only when parsing returned a model, so routing and both tracking
            // calls happen together or not at all.
            parseOptions(optionsStr)?.run {
                LCRouter.routeDeepLink(link)
                UmsTracker.onUserAction(
                        "click_push",
                        mutableMapOf(
                                "category" to "lingochamp",
                                "page_name" to "push_notification",
                                "type" to type.toString(),
                                "push_id" to pushId))
                SensorsTracker.track2("PushClick",
                        mapOf("push_id" to pushId,
                                "requirement_id" to 51,
                                "track_sign" to "aLingochampme.click.PushClick.17665"))
            }
        }

        @JvmStatic
        fun parseOptions(optionsStr: String): PushModel? {
            try {
                // Malformed JSON throws here. The exception is caught below, logged, and null is
                // returned.
                val options = JSONObject(optionsStr)
                return PushModel().apply {
                    // Short keys map into the model: "t" becomes type, "k" becomes pushId and
                    // "link" becomes link.
                    type = JsonUtils.getInt(options, "t")
                    pushId = JsonUtils.getString(options, "k")
                    link = JsonUtils.getString(options, "link")
                }
            } catch (e: Exception) {
                Logger2.error("PushDataHelper", "parse error:", e)
            }
            return null
        }
    }
}
