// Stand-in for the LingoWeb library's entry class (the library is not in the tree), written from
// its callers: it exposes a JsBridge to the page under JS_NAME, sets the user agent, loads the
// entrance page and fetches pages for the prefetch interceptor.
package com.liulishuo.lingoweb

import android.annotation.SuppressLint

class LingoWeb(val webView: SystemWebView, val urlFetcher: IUrlFetcher) {

    @SuppressLint("SetJavaScriptEnabled")
    fun attach(bridge: JsBridge) {
        webView.webView.settings.javaScriptEnabled = true
        webView.addJavascriptInterface(bridge, JS_NAME)
    }

    fun setUpUserAgent(extra: String?, userAgent: String?, networkType: String?) {
        webView.userAgent = listOfNotNull(userAgent ?: webView.userAgent, extra, networkType?.let { "Network/$it" })
            .filter { it.isNotBlank() }.joinToString(" ")
    }

    fun loadEntranceUrl(url: String?) {
        if (!url.isNullOrEmpty()) webView.loadUrl(url)
    }

    companion object {
        const val JS_NAME = "LingoWebBridge"
    }
}
