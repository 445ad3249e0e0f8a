/*
 * Gates the SDK's own logcat output behind the enabled switch. error and info take a lambda, so
 * the message is built only when it will be printed, and they print only when both enabled and
 * verboseEnabled are true. println and verbose take plain strings instead.
 */
package com.liulishuo.thanossdk.utils

import android.util.Log

internal object ThanosSelfLog {

    var enabled: Boolean = false

    var verboseEnabled: Boolean = false

    @JvmOverloads
    fun error(tag: String? = null, messageBlock: () -> String?) {
        log(LogLevel.E, tag, messageBlock)
    }

    fun info(tag: String? = null, messageBlock: () -> String?) {
        log(LogLevel.I, tag, messageBlock)
    }

    fun println(level: Int, tag: String?, msg: String?) {
        if (!enabled) {
            return
        }
        Log.println(level + 1, tag ?: "unknown", msg ?: "unknown")
    }

    fun verbose(tag: String?, msg: String?) {
        if (!enabled) {
            return
        }
        if (verboseEnabled) {
            Log.v(tag ?: "ThanosSelfLog", msg ?: "unknown")
        }
    }

    private fun log(level: LogLevel, tag: String? = null, messageBlock: () -> String?) {
        // A null tag falls back to "ThanosSelfLog" and a null message to "unknown", so Log never
        // receives null.
        if (!enabled || !verboseEnabled) {
            return
        }
        when (level) {
            LogLevel.V -> Log.v(tag ?: "ThanosSelfLog", messageBlock() ?: "unknown")
            LogLevel.D -> Log.d(tag ?: "ThanosSelfLog", messageBlock() ?: "unknown")
            LogLevel.I -> Log.i(tag ?: "ThanosSelfLog", messageBlock() ?: "unknown")
            LogLevel.W -> Log.w(tag ?: "ThanosSelfLog", messageBlock() ?: "unknown")
            LogLevel.E -> Log.e(tag ?: "ThanosSelfLog", messageBlock() ?: "unknown")
        }
    }

    enum class LogLevel {
        V, D, I, W, E
    }
}
