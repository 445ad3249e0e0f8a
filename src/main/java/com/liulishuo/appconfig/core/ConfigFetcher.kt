/*
 * Fetches raw config text for an environment and project, and carries the converter that later
 * turns that text into an AppConfigRoot. Subclasses implement the blocking fetch. The default
 * instance sends an HTTP GET whose path is built from the project and environment names, and
 * returns the body on success or null on any non-success status.
 */
package com.liulishuo.appconfig.core

import java.io.IOException
import okhttp3.OkHttpClient
import okhttp3.Request

abstract class ConfigFetcher @JvmOverloads constructor(private val converter: ConfigConverter = ConfigConverter.DEFAULT) {

    fun getConverter(): ConfigConverter {
        return converter
    }

    /**
     * 同步方法，请放在子线程调用
     * @param environmentName 环境名
     * @param project 项目名
     * @return 包括不限于的json，不兼容的格式请实现[ConfigConverter]转换成[AppConfigRoot]参考[GsonConverter]
     * @throws IOException exception
     */
    @Throws(IOException::class)
    abstract fun fetch(environmentName: String, project: String): String?

    companion object {

        @JvmField
        val DEFAULT: ConfigFetcher = object : ConfigFetcher() {
            @Throws(IOException::class)
            override fun fetch(environmentName: String, project: String): String? {
                // A new client is built on every call, so no connection pool or settings are
                // shared between fetches.
                val client = OkHttpClient.Builder().build()
                val request = Request.Builder()
                    .url("https://app-config.example/$project/$environmentName")
                    .get()
                    .build()
                // use closes the response on both the success and the failure branch, after the
                // body has been read.
                client.newCall(request).execute().use { response ->
                    return if (response.isSuccessful) {
                        AppConfigLogger.logDebug("success response:$response")
                        response.body()?.string()
                    } else {
                        AppConfigLogger.logDebug("fail response:$response")
                        null
                    }
                }
            }
        }
    }
}
