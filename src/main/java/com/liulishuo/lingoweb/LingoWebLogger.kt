// Stand-in for the LingoWeb library's logger (the library is not in the tree): forwards to the
// Logger the host sets, with android.util.Log priorities.
package com.liulishuo.lingoweb

object LingoWebLogger {
    interface Logger {
        fun log(priority: Int, message: String?, tr: Throwable?)
    }

    private var logger: Logger? = null

    @JvmStatic
    fun setLogger(logger: Logger?) {
        this.logger = logger
    }

    @JvmStatic
    fun d(message: String?) = logger?.log(3, message, null)

    @JvmStatic
    fun w(message: String?) = logger?.log(5, message, null)

    @JvmStatic
    @JvmOverloads
    fun e(message: String?, tr: Throwable? = null) = logger?.log(6, message, tr)
}
