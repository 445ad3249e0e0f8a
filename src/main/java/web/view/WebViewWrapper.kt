// Stand-in for the LingoWeb WebView wrapper that the in-app web fragment hands to LingoWeb.
package web.view

import android.webkit.WebView
import com.liulishuo.lingoweb.SystemWebView

class WebViewWrapper(webView: WebView) : SystemWebView(webView)
