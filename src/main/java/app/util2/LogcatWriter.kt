/*
 * Writes a message, with any throwable's stack trace appended, to Logcat under a fixed tag,
 * splitting it first on newlines and then into pieces of at most MAX_LOG_LENGTH characters.
 */
package app.util2

import android.util.Log

internal class LogcatWriter : LogWriter {

    override fun log(priority: Int, message: String, throwable: Throwable?) {
        // Priorities outside VERBOSE through ERROR fall back to DEBUG.
        val p = if (priority < Log.VERBOSE || priority > Log.ERROR) Log.DEBUG else priority
        var msg = message
        if (throwable != null) {
            msg += "\n" + Log.getStackTraceString(throwable)
        }
        var i = 0
        val len = msg.length
        while (i < len) {
            var newline = msg.indexOf('\n', i)
            newline = if (newline != -1) newline else len
            // Logcat truncates long entries, so each line is written in chunks
            do {
                val end = minOf(newline, i + MAX_LOG_LENGTH)
                val part = msg.substring(i, end)
                Log.println(p, "LingoUploader", part)
                i = end
            } while (i < newline)
            // Steps past the newline itself; for example a 9000-character line prints as pieces of
            // 4000, 4000 and 1000.
            i++
        }
    }

    companion object {
        private const val MAX_LOG_LENGTH = 4000
    }

}
