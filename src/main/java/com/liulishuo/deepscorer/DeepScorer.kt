/*
 * Wraps a native scoring engine reached through JNI, keeping its handle in an atomic long where
 * zero means not started or already released. Callers run startScoring to create the handle from
 * the scorer input, then processAudio for each audio chunk, then finishScoring for the result
 * bytes, and last releaseScorer to free the handle. After each native process or end call, the
 * engine's error code is read back and a nonzero code becomes an exception carrying the native
 * message.
 */
package com.liulishuo.deepscorer

import android.util.Base64
import com.liulishuo.lingoscorer.EndException
import com.liulishuo.lingoscorer.ProcessException
import com.liulishuo.lingoscorer.StartScoreException
import java.util.concurrent.atomic.AtomicLong
import kotlin.text.Charsets
import scorer.ScorerInput

@Suppress("unused")
class DeepScorer constructor(private val input: ScorerInput) {

    private val pointer = AtomicLong(0L)

    @Throws(StartScoreException::class)
    fun startScoring() {
        // This local handle shadows the field, and a zero return means the native engine could not
        // start.
        val pointer = this.start(input.bytes(), input.size())
        if (pointer == 0L) {
            // any failure here, the detailed one included, ends in the plain start failure
            runCatching {
                if (input.bytes() != null) {
                    val inputBase64 = String(Base64.encode(input.bytes(), Base64.DEFAULT), Charsets.UTF_8)
                    throw StartScoreException(
                        "Start fail, native scorer pointer = 0, inputBase64: " + inputBase64 + ", size: " + input.size()
                    )
                }
                throw StartScoreException("Start fail, native scorer pointer = 0")
            }.onFailure {
                throw StartScoreException("Start fail, native scorer pointer = 0")
            }
        }
        // The swap succeeds only while no handle is stored, so a second start cannot overwrite and
        // leak the first scorer; its own new handle is ended and released before reporting.
        if (!this.pointer.compareAndSet(0, pointer)) {
            try {
                // just free the native memory
                this.end(pointer)
                this.release(pointer)
            } catch (ignored: Throwable) {
                // keep going
            }
            throw StartScoreException("already started")
        }
    }

    /**
     * process audio data, need called by {@link #startScoring()} first
     *
     * @param bytes audio data
     * @param length audio data length
     */
    @Throws(ProcessException::class)
    fun processAudio(bytes: ByteArray?, length: Int) {
        // The handle is read once here for the zero check, so a scorer that was never started or
        // already released fails with code -1 before any native call.
        val p = pointer.get()
        if (p == 0L) {
            throw ProcessException(-1, "Process fail, native scorer pointer = 0")
        }
        process(p, bytes, length)
        val errorCode = getErrorCode(pointer.get())
        if (errorCode != 0) {
            val errorMessage = getErrorMessage(pointer.get())
            throw ProcessException(errorCode, errorMessage)
        }
    }

    /**
     * finish scoring
     *
     * @return the result bytes from the native scorer
     */
    @Throws(EndException::class)
    fun finishScoring(): ByteArray? {
        val p = pointer.get()
        if (p == 0L) {
            throw EndException(-1, "End fail, native scorer pointer = 0")
        }
        // The error code is read after end, so it reflects the end call; the result bytes are
        // returned only when that code is 0.
        val bytes = end(p)
        val errorCode = getErrorCode(p)
        if (errorCode != 0) {
            val errorMessage = getErrorMessage(p)
            throw EndException(errorCode, errorMessage)
        }
        return bytes
    }

    /**
     * Releasing resources needs called after scoring
     */
    fun releaseScorer() {
        // Swapping in zero before releasing means repeated calls free the handle at most once, and
        // later process or finish calls fail with code -1.
        val pointer = this.pointer.getAndSet(0L)
        if (pointer != 0L) {
            this.release(pointer)
        }
    }

    private external fun start(bytes: ByteArray?, length: Int): Long
    private external fun process(pointer: Long, bytes: ByteArray?, length: Int): ByteArray
    private external fun end(pointer: Long): ByteArray
    private external fun getErrorCode(pointer: Long): Int
    private external fun getErrorMessage(pointer: Long): String
    private external fun release(pointer: Long)

    companion object {

        // Both native libraries load the first time the class is used, before any external method
        // can run, in this order.
        init {
            System.loadLibrary("delite")
            System.loadLibrary("lingoscorer")
        }
    }

}
