/*
 * Uploads log files and fetches remote configuration through one OkHttp client, whose interceptor
 * adds Basic credentials built from the app id and secret to every request. The request objects
 * come from the builder functions alongside, which read the host from the config store. A batch
 * upload first checks the Wi-Fi-only setting, then sends files one at a time synchronously and
 * stops early after repeated failures. Config fetches are enqueued, and the caller's callback
 * receives the answer.
 */
package com.liulishuo.thanossdk.network

import android.util.Base64
import com.liulishuo.thanossdk.ConfigStore
import com.liulishuo.thanossdk.api.listener
import com.liulishuo.thanossdk.onlyWifi
import com.liulishuo.thanossdk.readValue
import com.liulishuo.thanossdk.utils.NetworkUtils
import com.liulishuo.thanossdk.utils.ThanosSelfLog
import okhttp3.Callback
import okhttp3.OkHttpClient
import java.io.File
import java.io.IOException
import java.util.Arrays

internal class ThanosNetwork(
    private val appId: String,
    private val config: ConfigStore,
    private val appSecret: String,
    private val okHttpBuilder: OkHttpClient.Builder
) {

    private val tag: String = "ThanosNetwork"

    /**
     * The interceptor must be registered before client below is built, because property
     * initializers and init blocks run in declaration order. A client built earlier would send
     * requests without the Authorization header.
     */
    init {
        okHttpBuilder.addInterceptor { chain ->
            val request = chain.request()
            val requestBuilder = request.newBuilder()
                .method(request.method(), request.body())

            requestBuilder.header("Authorization", buildBasicAuth())
            chain.proceed(requestBuilder.build())
        }
            .eventListenerFactory(ThanosEventListener.getFactory())
    }

    private val client = okHttpBuilder.build()

    private fun buildBasicAuth(): String {
        val authKey = "$appId:$appSecret"
        // NO_WRAP keeps the value on one line so it forms a valid header; for example "a:b"
        // encodes to "YTpi", which gives "Basic YTpi".
        val encValue = Base64.encodeToString(authKey.toByteArray(), Base64.NO_WRAP)
        return "Basic $encValue"
    }

    // Returns 1 when the upload failed, 0 otherwise.
    fun uploadThanosLog(file: File): Int {
        // A request that cannot be built counts as a success here, so it never adds to the batch
        // failure count.
        val request = getUploadLogRequest(config, file) ?: return 0
        try {
            val response = client.newCall(request).execute()
            ThanosSelfLog.info(tag) {
                "uploadThanosLog${response.isSuccessful}name=${file.path}"
            }
            if (!response.isSuccessful) {
                response.close()
                return 1
            }

            response.body()?.string()

            listener?.onLogUploaded(file.absolutePath)

        } catch (e: IOException) {
            ThanosSelfLog.error(tag) { e.message }
            return 1
        }

        return 0
    }

    fun uploadThanosLogs(paths: Array<String>?) {
        if (paths == null) {
            return
        }
        val bool = readValue(config, onlyWifi)
        val isWifiOpen = NetworkUtils.isWifiConnected()
        ThanosSelfLog.info(tag) { "uploadThanosOnlyWifi:${bool}isWifiOpen=${isWifiOpen}paths=${Arrays.toString(paths)}" }
        if (bool && !isWifiOpen) {
            return
        }
        // This count is reset after a success, so three failures in a row in the batch
        // stop the remaining uploads.
        var consecutiveUploadFailureCount = 0
        paths.forEach {
            consecutiveUploadFailureCount =
                if (uploadThanosLog(File(it)) == 0) 0 else consecutiveUploadFailureCount + 1
            if (consecutiveUploadFailureCount >= 3) {
                return
            }
        }
    }

    fun getConfig(userId: String?,  callback: Callback) {
        // If no request can be built, the callback is never invoked.
        getConfigRequest(config, userId)?.let {
            ThanosSelfLog.info(tag){ "getConfig$userId" }
            client.newCall(it).enqueue(callback)
        }
    }
}
