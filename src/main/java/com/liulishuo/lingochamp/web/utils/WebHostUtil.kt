/*
 * Rewrites production web hosts to their beta or pre-release counterparts, and only when the app
 * runs in the beta environment.
 */
package com.liulishuo.lingochamp.web.utils

import android.net.Uri
import com.liulishuo.appconfig.core.AppConfig
import com.liulishuo.sdk.config.LCAppConfig
import logging.Logger2

object WebHostUtil {

    /**
     * The environment name is read once, on first use, and reused for every later call.
     */
    private val currentEnv by lazy { AppConfig.internalEnv.environment() }

    fun toBetaUrl(url: String): String {
        var result = url
        if (currentEnv == LCAppConfig.AppEnv.BETA.envName) {
            // 当前环境是beta环境，将线上域名替换成beta域名
            try {
                when (Uri.parse(url).host) {
                    "web-app.example" -> result = result.replaceFirst("web-app.example", "web-app-beta.example")
                    "assets-cdn.example" -> result = result.replaceFirst("assets-cdn.example", "assets-cdn-pre.example")
                    "web-assets.example" -> result = result.replaceFirst("web-assets.example", "web-assets-beta.example")
                }
            } catch (e: Exception) {
                // On failure the error is logged and the url is returned unchanged.
                Logger2.error("WebHostUtil", e, "replace url error")
            }
        }
        return result
    }
}
