/*
 * Runs JavaScript in a WebView for JsBridge. Newer platforms use evaluateJavascript, and older
 * ones load the script as a javascript: URL.
 */
package com.liulishuo.lingochamp.web.utils

import android.os.Build
import android.webkit.WebView
import com.liulishuo.lingoweb.JsBridge
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper

class WebViewJsEvaluator(private val webView: WebView) : JsBridge.JsEvaluator {
    override fun evaluateJavascript(script: String) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // The result is passed to onJsResult.
            webView.evaluateJavascript(script) { onJsResult(it) }
        } else {
            // The script is wrapped in an immediately invoked function, so it runs as statements
            // inside a javascript: URL.
            String.format("javascript:(function(){%s}())", script).let {
                webView.loadUrl(it)
                // The same URL load is also reported to the Sensors auto-track helper.
                SensorsDataAutoTrackHelper.loadUrl2(webView, it)
            }
        }
    }

    // The script result is ignored.
    private fun onJsResult(rawResult: String) {
    }
}
