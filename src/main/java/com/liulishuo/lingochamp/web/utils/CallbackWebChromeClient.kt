/*
 * Hands each file-chooser request a WebView raises to the callback given at construction and
 * returns its answer unchanged, so a true result means the callback has taken over
 * filePathCallback and must complete it.
 */
package com.liulishuo.lingochamp.web.utils

import android.net.Uri
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebView

/**
 * Forwards the WebView's file chooser to one callback, like [CallbackWebViewClient].
 */
class CallbackWebChromeClient(private val callback: WebChromeCallback) : WebChromeClient() {

    interface WebChromeCallback {
        fun onShowFileChooser(
            webView: WebView, filePathCallback: ValueCallback<Array<Uri>>,
            fileChooserParams: FileChooserParams
        ): Boolean
    }

    /**
     * The WebChromeClient default is not consulted; the callback alone decides.
     */
    override fun onShowFileChooser(
        webView: WebView, filePathCallback: ValueCallback<Array<Uri>>,
        fileChooserParams: FileChooserParams
    ): Boolean = callback.onShowFileChooser(webView, filePathCallback, fileChooserParams)
}
