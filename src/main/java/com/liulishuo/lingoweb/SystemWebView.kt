// Stand-in for the LingoWeb library's WebView wrapper (the library is not in the tree): runs the
// bridge's scripts in the wrapped android WebView.
package com.liulishuo.lingoweb

import android.annotation.SuppressLint
import android.webkit.WebView

open class SystemWebView(val webView: WebView) : JsBridge.JsEvaluator {

    override fun evaluateJavascript(script: String) {
        webView.evaluateJavascript(script, null)
    }

    @SuppressLint("JavascriptInterface")
    fun addJavascriptInterface(obj: Any, name: String) = webView.addJavascriptInterface(obj, name)

    fun loadUrl(url: String) = webView.loadUrl(url)

    var userAgent: String
        get() = webView.settings.userAgentString ?: ""
        set(value) {
            webView.settings.userAgentString = value
        }
}
