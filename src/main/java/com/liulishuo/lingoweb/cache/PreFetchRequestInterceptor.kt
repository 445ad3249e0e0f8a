// Stand-in for the LingoWeb library's prefetch interceptor (the library is not in the tree): a page
// GET asking for html is fetched with the LingoWeb fetcher and handed to the WebView; anything
// else (or a failed fetch) returns null so the WebView loads it itself.
package com.liulishuo.lingoweb.cache

import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import com.liulishuo.lingoweb.LingoWeb
import com.liulishuo.lingoweb.LingoWebLogger

class PreFetchRequestInterceptor(private val lingoWeb: LingoWeb) {
    fun interceptRequest(webView: WebView, request: WebResourceRequest): WebResourceResponse? {
        if (request.method != "GET" || !request.isForMainFrame) return null
        val url = request.url.toString()
        if (!url.startsWith("http")) return null
        return try {
            val response = lingoWeb.urlFetcher.httpGet(url, request.requestHeaders)
            if (response.code != 200 || response.body == null) {
                response.body?.close()
                null
            }
            else WebResourceResponse("text/html", "utf-8", response.body)
        } catch (e: Exception) {
            LingoWebLogger.e("prefetch failed: $url", e)
            null
        }
    }
}
