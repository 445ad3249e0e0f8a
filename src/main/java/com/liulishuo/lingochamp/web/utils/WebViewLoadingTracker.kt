/*
 * Times a WebView load in two stages, client loading and then front loading, and sends the
 * collected metrics as a "webview_loading" event. The expected order is start, then
 * markClientSuccess, then markFrontSuccess or markFailed, then report. A single stageStartTime is
 * shared by both stages and is reset whenever the client stage ends, so durations depend on that
 * order. The loadingResult and frontResult states decide which stage a failure or an unfinished
 * report is charged to.
 */
package com.liulishuo.lingochamp.web.utils

import android.os.SystemClock
import analytics.SensorsTracker

class WebViewLoadingTracker {

    companion object
    /**
     * Elapsed realtime is monotonic, so durations are not affected by changes to the wall clock.
     */
    private fun now(): Long = SystemClock.elapsedRealtime()

    private var totalStartTime = 0L
    private var stageStartTime = 0L
    private val metrics = mutableMapOf<String, Any>()
    private var loadingResult: LoadingResult = LoadingResult.Idle
    private var frontResult: LoadingResult = LoadingResult.Idle

    init {
        now()
    }

    fun markFailed() {
        // A failure is charged to the front stage only while it is loading; before
        // markClientSuccess frontResult is still Idle, so the failure counts against the client
        // stage.
        if (frontResult == LoadingResult.Loading) {
            metrics["front_loading_duration"] = now() - stageStartTime
            metrics["front_result"] = "failed"
            frontResult = LoadingResult.Error
        } else {
            metrics["client_loading_duration"] = now() - stageStartTime
            metrics["client_result"] = "failed"
            loadingResult = LoadingResult.Error
        }
        metrics["total_result"] = "failed"
        metrics["total_duration"] = now() - totalStartTime
        stageStartTime = now()
    }

    fun markClientSuccess() {
        metrics["client_loading_duration"] = now() - stageStartTime
        metrics["client_result"] = "success"
        stageStartTime = now()
        loadingResult = LoadingResult.Success
        // Marking the front stage as Loading sends later failures and unfinished reports to it.
        frontResult = LoadingResult.Loading
    }

    fun markFrontSuccess(params: Map<String, Any>) {
        metrics["front_loading_duration"] = now() - stageStartTime
        metrics["front_result"] = "success"
        metrics["total_result"] = "success"
        metrics["total_duration"] = now() - totalStartTime
        // The caller's params are added last, so a key that matches one of the standard metric
        // names overwrites its value.
        metrics.putAll(params)
        frontResult = LoadingResult.Success
    }

    fun report() {
        // A stage still loading is reported with its elapsed time: start at 1000,
        // markClientSuccess at 1300 and report at 1800 give client 300 "success", front 500
        // "loading" and total 800.
        if (loadingResult == LoadingResult.Loading) {
            metrics["client_loading_duration"] = now() - stageStartTime
            metrics["client_result"] = "loading"
            metrics["total_result"] = "loading"
            metrics["total_duration"] = now() - totalStartTime
        } else if (frontResult == LoadingResult.Loading) {
            metrics["front_loading_duration"] = now() - stageStartTime
            metrics["front_result"] = "loading"
            metrics["total_result"] = "loading"
            metrics["total_duration"] = now() - totalStartTime
        }
        SensorsTracker.track2("webview_loading", metrics)
    }

    fun start(url: String?) {
        // A null url is stored as an empty string.
        metrics["url"] = url.orEmpty()
        totalStartTime = now()
        // The total timer and the client stage timer start at the same instant.
        stageStartTime = totalStartTime
        loadingResult = LoadingResult.Loading
    }
}
