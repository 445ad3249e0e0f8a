/*
 * Sends log lines to Android Log under one fixed tag, but only while a process-wide flag is on.
 * The flag starts off, so every log method does nothing until setEnabled(true) is called.
 */
package com.liulishuo.appconfig.core

import android.util.Log

object AppConfigLogger {

    private var enabled = false

    fun logError(message: String) {
        if (enabled) {
            Log.e(tag, message)
        }
    }

    fun logDebug(message: String) {
        if (enabled) {
            Log.d(tag, message)
        }
    }

    fun logWarning(message: String) {
        if (enabled) {
            Log.w(tag, message)
        }
    }

    fun logErrorWithThrowable(message: String, throwable: Throwable) {
        if (enabled) {
            Log.e(tag, message, throwable)
        }
    }

    private const val tag = "AppConfig.core"

    fun isEnabled(): Boolean {
        return enabled
    }

    fun setEnabled(enabled: Boolean) {
        this.enabled = enabled
    }
}

internal fun logger(): AppConfigLogger = AppConfigLogger
