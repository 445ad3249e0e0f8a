/*
 * Declares the SDK's calling surface as an interface whose default bodies do nothing real, and
 * most of them only log through warnNotImplemented that Thanos is not initialized. A class
 * implementing ThanosApi replaces these bodies, and any method it leaves alone keeps the logging
 * fallback. The JvmName puts the top-level helper in a Java class named ThanosApiDefaults.
 */
@file:JvmName("ThanosApiDefaults")

package com.liulishuo.thanossdk.api

import android.content.Context
import com.liulishuo.thanossdk.utils.ThanosSelfLog
import okhttp3.OkHttpClient

/** Called by the API before initialize has run. */
internal fun warnNotImplemented() {
    ThanosSelfLog.info("ThanosApi") { "Thanos is not initialized" }
}

// Default bodies only report the call; a real implementation overrides them.
interface ThanosApi {

    /**
     * Unlike the other defaults, this body returns Unit without calling warnNotImplemented, so a
     * call that is not overridden leaves no log line.
     */
    fun initialize(
        context: Context,
        appId: String,
        deviceId: String,
        appSecret: String,
        timeout: Long?,
        okHttpBuilder: OkHttpClient.Builder,
        enableForegroundTracing: Boolean,
        enableBackgroundTracing: Boolean,
        enableAnr: Boolean,
        enableLag: Boolean,
        enableOom: Boolean,
        enablePyroscope: Boolean
    ) = Unit

    fun start(context: Context, timeout: Long?) {
        warnNotImplemented()
    }

    fun stop() {
        warnNotImplemented()
    }

    fun flushLogs() {
        warnNotImplemented()
    }

    fun applicationInForeground() {
        warnNotImplemented()
    }

    fun applicationInBackground() {
        warnNotImplemented()
    }

    fun setDebugEnabled(enabled: Boolean) {
        warnNotImplemented()
    }

    /**
     * Omitted arguments become code -1 and "unknown" trace ids; overrides inherit these defaults,
     * since Kotlin forbids redeclaring them.
     */
    fun logError(
        tag: String?,
        msg: String?,
        code: Int = -1,
        traceId: String? = "unknown",
        parentSpanId: String? = "unknown"
    ) {
        warnNotImplemented()
    }

    fun logWarning(
        tag: String?,
        msg: String?,
        code: Int = -1,
        traceId: String? = "unknown",
        parentSpanId: String? = "unknown"
    ) {
        warnNotImplemented()
    }

    fun logInfo(
        tag: String?,
        msg: String?,
        code: Int = -1,
        traceId: String? = "unknown",
        parentSpanId: String? = "unknown"
    ) {
        warnNotImplemented()
    }

    fun logDebug(
        tag: String?,
        msg: String?,
        code: Int = -1,
        traceId: String? = "unknown",
        parentSpanId: String? = "unknown"
    ) {
        warnNotImplemented()
    }
}
