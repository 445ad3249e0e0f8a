/*
 * Routes debug and error messages through one optional writer that defaults to Logcat output;
 * while the writer is null, every message is dropped.
 */
package app.util2

import android.util.Log

internal object LogFacade {

    private var writer: LogWriter? = LogcatWriter()

    fun debug(message: String) {
        log(Log.DEBUG, message, null)
    }

    fun error(message: String, throwable: Throwable) {
        log(Log.ERROR, message, throwable)
    }

    fun log(priority: Int, message: String, throwable: Throwable?) {
        val w = writer
        if (w != null) {
            w.log(priority, message, throwable)
        }
    }

}
