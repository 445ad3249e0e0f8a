package com.liulishuo.thanossdk.thanosnative

import com.liulishuo.thanossdk.utils.ThanosSelfLog
import java.io.File
import java.io.FileOutputStream

/**
 * Stand-in for the Thanos native log store (the SDK's JNI library, which is not in the tree),
 * written in Kotlin from its callers in ThanosHandler. Encoded records are appended, each with a
 * 4-byte big-endian length, to "current.log" in the store directory; when that file reaches the
 * size limit, or when the handler fetches files for upload, it is closed as "<millis>.thanos".
 * Closed files older than the valid interval are dropped at init. All calls come from the
 * handler's single thread.
 */
object ThanosNative {
    private const val CURRENT = "current.log"
    private const val SUFFIX = ".thanos"

    private var dir: File? = null
    private var maxSize: Int = 512000

    /** Opens the store; 0 on success. */
    fun thanosInit(dirPath: String, maxFileSize: Int, validSeconds: Int): Int {
        val d = File(dirPath)
        if (!d.isDirectory && !d.mkdirs()) return -1
        dir = d
        // A stored size of 0 (missing from the server config) keeps the previous limit.
        if (maxFileSize > 0) maxSize = maxFileSize
        val oldest = System.currentTimeMillis() - validSeconds * 1000L
        closedFiles().filter { it.lastModified() < oldest }.forEach { it.delete() }
        return 0
    }

    fun writeMessageData(data: ByteArray, length: Int) {
        val d = dir ?: return
        val current = File(d, CURRENT)
        try {
            FileOutputStream(current, true).use { out ->
                out.write(byteArrayOf((length ushr 24).toByte(), (length ushr 16).toByte(), (length ushr 8).toByte(), length.toByte()))
                out.write(data, 0, length)
            }
        } catch (e: Exception) {
            ThanosSelfLog.error("ThanosNative") { e.message }
            return
        }
        if (current.length() >= maxSize) closeCurrent(d)
    }

    /** Closes the current file and returns every closed file, oldest first, or null if none. */
    fun fetchLogFile(): Array<String>? {
        val d = dir ?: return null
        closeCurrent(d)
        val files = closedFiles().sortedBy { it.name }.map { it.absolutePath }
        return if (files.isEmpty()) null else files.toTypedArray()
    }

    fun deleteLogFile(path: String) {
        File(path).delete()
    }

    fun deleteAllLogFile() {
        val d = dir ?: return
        File(d, CURRENT).delete()
        closedFiles().forEach { it.delete() }
    }

    fun destroy() {
        dir = null
    }

    /** Debug hook of the native library; the stand-in has no fault injection. */
    fun simulateGoodFetchLogFile() {
        ThanosSelfLog.info("ThanosNative") { "simulateGoodFetchLogFile: not supported" }
    }

    /** Debug hook of the native library; the stand-in has no fault injection. */
    fun simulateBadFetchLogFile() {
        ThanosSelfLog.info("ThanosNative") { "simulateBadFetchLogFile: not supported" }
    }

    private fun closeCurrent(d: File) {
        val current = File(d, CURRENT)
        if (current.length() > 0) {
            current.renameTo(File(d, "${System.currentTimeMillis()}$SUFFIX"))
        }
    }

    private fun closedFiles(): List<File> =
        dir?.listFiles { f -> f.name.endsWith(SUFFIX) }?.toList() ?: emptyList()
}
