// User agent source used by the Alix lesson web view; missing from the tree, written from that
// caller: the WebView's default user agent, which LingoWeb.setUpUserAgent extends.
package util

import android.content.Context
import android.webkit.WebSettings

object UserAgentProvider {
    fun get(context: Context): String = WebSettings.getDefaultUserAgent(context)
}
