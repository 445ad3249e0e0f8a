/*
 * Forwards WebViewClient events to one WebViewCallback, so a caller can handle page start, page
 * finish, load errors, URL overrides and request interception without subclassing. Both
 * URL-override overloads are turned into a single shouldOverrideUrl call that takes a Uri. Request
 * interception falls back to the default client when the callback returns null. SSL errors always
 * end with the load being cancelled.
 */
package com.liulishuo.lingochamp.web.utils

import android.annotation.TargetApi
import android.graphics.Bitmap
import android.net.Uri
import android.net.http.SslError
import android.webkit.SslErrorHandler
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient

class CallbackWebViewClient(private val callback: WebViewCallback) : WebViewClient() {

    interface WebViewCallback {
        fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?)
        fun onPageFinished(view: WebView?, url: String?)
        fun shouldOverrideUrl(view: WebView?, uri: Uri?): Boolean
        fun onReceivedError(view: WebView?, errorCode: Int, description: String?, failingUrl: String?)
        fun interceptRequest(view: WebView?, request: WebResourceRequest?): WebResourceResponse?
    }

    override fun onPageFinished(view: WebView?, url: String?) {
        callback.onPageFinished(view, url)
    }

    override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
        callback.onPageStarted(view, url, favicon)
    }

    override fun onReceivedError(view: WebView?, errorCode: Int, description: String?, failingUrl: String?) {
        callback.onReceivedError(view, errorCode, description, failingUrl)
    }

    @TargetApi(android.os.Build.VERSION_CODES.LOLLIPOP)
    override fun shouldInterceptRequest(view: WebView?, request: WebResourceRequest?): WebResourceResponse? {
        // A non-null response from the callback is served to the page; on null the default
        // implementation decides.
        callback.interceptRequest(view, request)?.let { return it }
        return super.shouldInterceptRequest(view, request)
    }

    @TargetApi(android.os.Build.VERSION_CODES.N)
    override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean{
        // A null request becomes a null Uri, and the callback's boolean is returned as is, where
        // true stops the WebView from loading the URL itself.
        return callback.shouldOverrideUrl(view, request?.url)
    }

    /**
     * The string-based overload is used on older platforms; if Uri.parse throws, the callback
     * receives a null Uri instead of the exception.
     */
    override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
        return callback.shouldOverrideUrl(
                view,
                try {
                    Uri.parse(url)
                } catch (ignore: Exception) {
                    null
                }
        )
    }

    override fun onReceivedSslError(view: WebView?, handler: SslErrorHandler?, error: SslError?) {
        // After the default handling, a non-null handler is cancelled, so a page with a
        // certificate error is never loaded.
        super.onReceivedSslError(view, handler, error)
        if (handler != null) {
            handler.cancel()
        }
    }
}
