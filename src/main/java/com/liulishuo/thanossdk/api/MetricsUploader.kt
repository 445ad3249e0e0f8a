package com.liulishuo.thanossdk.api

import okio.ByteString

/**
 * What the handler, the network layer and the OkHttp event listener ask of the initialised API.
 */
internal interface MetricsUploader {
    fun isEnabled(): Boolean

    /** Whether log files may be uploaded now. */
    fun isUploadAllowed(): Boolean

    /** Result of opening the log store (message 1000). */
    fun onInitResult(ok: Boolean)

    /** A log file was accepted by the server. */
    fun onLogUploaded(path: String)

    /** An encoded thanos.NetworkMetrics of one finished HTTP call. */
    fun reportNetworkMetrics(bytes: ByteString)
}
