// Stand-in for the Thanos web-view timing helper, missing from the tree; written from its caller,
// WebViewFragment, which brackets the creation of its WebView with prepare() and finish(). It keeps
// the WebView init timestamps (microseconds) that WebViewPagePerformance reports as
// init_timestamp_usec / init_finished_timestamp_usec.
package com.liulishuo.thanos.webview

object ThanosWebViewPool {
    @Volatile
    var initTimestampUsec: Long = 0L
        private set

    @Volatile
    var initFinishedTimestampUsec: Long = 0L
        private set

    val hasInit: Boolean
        get() = initFinishedTimestampUsec > 0L

    fun prepare() {
        initTimestampUsec = System.currentTimeMillis() * 1000
        initFinishedTimestampUsec = 0L
    }

    fun finish() {
        initFinishedTimestampUsec = System.currentTimeMillis() * 1000
    }
}
