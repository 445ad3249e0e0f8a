package upload

import app.build.BuildInfo
import com.google.gson.JsonParser
import com.liulishuo.sdk.utils.FileType
import logging.Logger2
import okhttp3.MediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import okio.BufferedSink
import java.io.File
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap

/**
 * Uploads the app's files (recordings, video works, pictures) to the file store, written from its
 * callers. The store is the server's `upload` host ({base}/upload/{bucket}/{key}), which answers
 * the file's public url; getUrl gives that url for the bucket and key. upload blocks, so callers
 * run it off the main thread.
 */
object AudioUploader {

    class Result(val isSuccess: Boolean, val code: Int, val message: String)

    private val client by lazy { OkHttpClient() }
    private val urls = ConcurrentHashMap<String, String>()

    fun generateFileKey(type: FileType): String = UUID.randomUUID().toString().replace("-", "") + "." + type.extension

    fun generateFileName(type: FileType): String = generateFileKey(type)

    fun getKey(type: FileType): String = generateFileKey(type)

    /**
     * The remote data path recorded with a user audio and the key its opus file is stored and
     * uploaded under, both made of the login and the audio's fingerprint.
     */
    fun buildPaths(login: String, fingerprint: Long): Pair<String, String> {
        val key = "${login}_$fingerprint.${FileType.OPUS.extension}"
        return Pair("analysis/$key", key)
    }

    fun upload(path: String, key: String, bucket: String, listener: ProgressListener? = null): Result {
        val base = BuildInfo.serverBaseUrl ?: return Result(false, -1, "no upload server configured")
        val file = File(path)
        if (!file.isFile) return Result(false, -1, "file not found: $path")
        val type = MediaType.parse(FileType.values().firstOrNull { key.endsWith("." + it.extension) }?.contentType
                ?: "application/octet-stream")
        val request = Request.Builder()
                .url("$base/upload/$bucket/$key")
                .post(ProgressBody(file, type, listener))
                .build()
        return try {
            client.newCall(request).execute().use { response ->
                val body = response.body()?.string().orEmpty()
                if (!response.isSuccessful) {
                    return Result(false, response.code(), body.ifEmpty { response.message() })
                }
                val url = JsonParser.parseString(body).asJsonObject.get("url").asString
                urls["$bucket/$key"] = url
                Result(true, response.code(), "")
            }
        } catch (e: Exception) {
            Logger2.error("AudioUploader", e, "upload $path failed")
            Result(false, -1, e.message ?: e.toString())
        }
    }

    /** The url of a file uploaded under this bucket and key, or "" when it was not uploaded. */
    fun getUrl(key: String, bucket: String): String = urls["$bucket/$key"] ?: ""

    private class ProgressBody(private val file: File, private val type: MediaType?,
                               private val listener: ProgressListener?) : RequestBody() {
        override fun contentType(): MediaType? = type

        override fun contentLength(): Long = file.length()

        override fun writeTo(sink: BufferedSink) {
            val total = file.length()
            var written = 0L
            file.inputStream().use { input ->
                val buffer = ByteArray(8192)
                while (true) {
                    val read = input.read(buffer)
                    if (read < 0) break
                    sink.write(buffer, 0, read)
                    written += read
                    if (total > 0) listener?.onProgress((written * 100 / total).toInt())
                }
            }
        }
    }
}
