/*
 * Receives a view intent's URI, hands it to LCRouter and always finishes. Custom-scheme URIs go
 * straight to the router. Https links first log an analytics event with their source and landing
 * path, then are rewritten to the custom scheme. Other schemes are only logged.
 */
package com.liulishuo.center.router

import analytics.SensorsTracker
import android.net.Uri
import android.os.Bundle
import com.liulishuo.ui.fragment.BaseActivity
import app.logging.CenterLog

class LCRouterActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val data = intent.data
        CenterLog.logWarning(TAG, "intent data: $data")
        data?.let { uri ->
            when (uri.scheme) {
                "lingochamp" -> LCRouter.route(uri)

                "https" -> {
                    val host = uri.host
                    val path = uri.path
                    val query = uri.encodedQuery
                    val specificPart = uri.schemeSpecificPart
                    // A bare /app path takes its target from deeplink_path; otherwise every /app
                    // is removed from the path, so /app/course becomes /course.
                    val routePath = if (path == "/app" || path == "/app/") uri.getQueryParameter("deeplink_path") else path?.replace("/app", "")
                    val dlOrigin = uri.getQueryParameter("source")

                    SensorsTracker.track2(
                        "FromDeeplink",
                        mapOf(
                            "track_sign" to "achatroom.result.FromDeeplink.17985",
                            "requirement_id" to 159,
                            "deeplink_orgin" to dlOrigin,
                            "landed_page" to routePath,
                        )
                    )

                    CenterLog.logDebug(TAG, "intent: ${uri.scheme} $host $path $query $specificPart $routePath $dlOrigin")

                    CenterLog.logWarning(TAG, "intent: route: $routePath source: $dlOrigin")

                    val newUri = if (path == "/app" || path == "/app/") {
                        val queryBuilder = StringBuilder()
                        // Keeps each query pair that does not contain deeplink_path, each followed
                        // by &, so deeplink_path=/home&source=ad gives navigate/home?source=ad&.
                        query?.split("&")?.forEach {
                            if (!it.contains("deeplink_path")) {
                                queryBuilder.append("$it&")
                            }
                        }
                        CenterLog.logWarning(TAG, "queryBuilder : $queryBuilder")

                        Uri.parse("lingochamp://navigate$routePath?$queryBuilder")
                    } else {
                        // Replaces everything through the first /app with navigate and keeps the
                        // query, so //host/app/course?id=3 becomes navigate/course?id=3.
                        val replaceSpecificPart = specificPart.replaceRange(0, specificPart.indexOf("/app") + 4, "navigate")
                        CenterLog.logDebug(TAG, "replaceSpecificPart : $replaceSpecificPart")
                        Uri.parse("lingochamp://${replaceSpecificPart}")
                    }

                    CenterLog.logWarning(TAG, "newUri : $newUri")

                    LCRouter.route(newUri)
                }

                else -> CenterLog.logInfo(TAG, "route uri not support")
            }
        }
        // This runs for every intent, including one with no data, so the activity never stays open
        // after routing.
        finish()
    }

    companion object {
        private const val TAG = "LCRouterActivity"
    }

}
