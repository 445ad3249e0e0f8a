/*
 * Builds the two OkHttp requests sent to the host read from the config store: a GET for
 * configuration and a multipart POST that carries one log file. Both return null instead of
 * throwing when building fails.
 */
package com.liulishuo.thanossdk.network

import com.liulishuo.thanossdk.ConfigStore
import com.liulishuo.thanossdk.host
import com.liulishuo.thanossdk.readValue
import com.liulishuo.thanossdk.utils.ThanosFileUtils
import com.liulishuo.thanossdk.utils.ThanosSelfLog
import okhttp3.HttpUrl
import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.Request
import okhttp3.RequestBody
import java.io.File

internal fun getConfigRequest(config: ConfigStore, userId: String?): Request? {
    try {
        // An unparsable base URL makes parse return null, so the function returns null before
        // building anything.
        val httpUrl = HttpUrl.parse("${readValue(config, host)}/config") ?: return null
        return Request.Builder()
            .url(
                httpUrl.newBuilder()?.addQueryParameter("user_id", userId)?.build()?: return null
            )
            .get().build()
    } catch (e: IllegalArgumentException) {
        ThanosSelfLog.error("ThanosConfig") {e.message}
    }
    return null

}


internal fun getUploadLogRequest(config: ConfigStore, file: File): Request? {

    try {
        return Request.Builder()
            .url(
                "${readValue(config, host)}/upload"
            )
            .post(
                MultipartBody.Builder()
                    .setType(MultipartBody.FORM)
                    .addFormDataPart(
                        "thanos_bytes",
                        ThanosFileUtils.getFileName(file.absolutePath),
                        RequestBody.create(MediaType.parse("application/octet-stream"), file)
                    )
                    .build()
            ).build()
    } catch (e: Exception) {
        ThanosSelfLog.error("ThanosConfig") {e.message}
    }
    return null
}
