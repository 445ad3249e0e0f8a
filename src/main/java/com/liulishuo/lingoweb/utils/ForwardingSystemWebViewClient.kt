// Stand-in for the LingoWeb library's forwarding WebViewClient (the library is not in the tree):
// every callback goes to the wrapped client.
package com.liulishuo.lingoweb.utils

import android.graphics.Bitmap
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient

/**
 * Only the five callbacks below are overridden; every other WebViewClient callback runs
 * WebViewClient's own default, not the delegate's.
 */
open class ForwardingSystemWebViewClient(private val delegate: WebViewClient) : WebViewClient() {
    override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) = delegate.onPageStarted(view, url, favicon)
    override fun onPageFinished(view: WebView?, url: String?) = delegate.onPageFinished(view, url)
    /**
     * The deprecated four-argument overload is the one forwarded; the suppression only silences
     * the deprecation warning.
     */
    @Suppress("DEPRECATION")
    override fun onReceivedError(view: WebView?, errorCode: Int, description: String?, failingUrl: String?) =
        delegate.onReceivedError(view, errorCode, description, failingUrl)
    /**
     * The delegate's answer is returned unchanged: true makes the WebView drop the navigation.
     */
    override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean =
        delegate.shouldOverrideUrlLoading(view, request)
    /**
     * A non-null response from the delegate replaces the network load; null lets the WebView fetch
     * the resource itself.
     */
    override fun shouldInterceptRequest(view: WebView?, request: WebResourceRequest?): WebResourceResponse? =
        delegate.shouldInterceptRequest(view, request)
}
