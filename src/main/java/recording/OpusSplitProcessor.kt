/*
 * Encodes 16-bit little-endian PCM into an Opus file and, while recording, reads back newly
 * written file bytes as Base64 slices for a listener. start() prepares the file as the single-file
 * processor does and also opens a read-only handle on it; flow() encodes and, once enough PCM has
 * passed, calls generateSlice(); end() closes the file and sends the rest. seekPosition marks how
 * far the file has been handed out, so each slice holds only bytes written after the previous one.
 * Slices are delivered through a main-looper Handler, so listeners run on the main thread.
 */
package recording

import android.os.Handler
import android.os.Looper
import android.util.Base64

import app.logging.CenterLog

import com.liulishuo.engzo.lingorecorder.processor.AudioProcessor

import com.liulishuo.opus.OpusEncoder

import java.io.File
import java.io.IOException
import java.io.RandomAccessFile
import java.nio.ByteBuffer
import java.nio.ByteOrder

/**
 * Audio processor that takes raw PCM audio and encodes to Opus format and cuts it to slice.
 */
class OpusSplitProcessor(
    private val sampleRate: Int,
    private val channels: Int,
    private val bitrate: Int,
    private var sliceBytes: Int,
    private var pathProvider: SlicePathProvider?,
    private var listener: SliceListener?
) : AudioProcessor {

  private val mainHandler = Handler(Looper.getMainLooper())
  private var totalBytes: Long = 0
  private var bytesSinceSlice: Long = 0
  private var encoder: OpusEncoder? = null
  var outputPath: String? = null
    private set
  private var sliceFile: RandomAccessFile? = null
  /**
   * Offset in the Opus file of the first byte not yet sent as a slice; reset to 0 by start().
   */
  private var seekPosition: Long = 0
  private var errorHandler: ((Throwable) -> Unit)? = null

  /**
   * 0x7D00 is 32000 PCM bytes between slices, which the durationMs formula counts as 1000 ms.
   */
  constructor() : this(16_000, 1, 16_000, 0x7D00, null, null)

  // Reads the part of the Opus file written since the last slice and hands it to the listener as Base64
  private fun generateSlice() {
    try {
      sliceFile?.run {
        seek(seekPosition)
        val len = length() - seekPosition
        CenterLog.logDebug(
            TAG,
            "generateSliceOpus read fileLength: ${length()} seekPos: $seekPosition remaining :$len"
        )
        // Nothing new on disk since the last slice: return without posting, so the listener never
        // gets an empty slice.
        if (len <= 0) return
        val sliceOpusData = ByteArray(len.toInt())
        val actualLen = read(sliceOpusData)
        if (actualLen > 0) {
          seekPosition += actualLen
          CenterLog.logDebug(TAG, "generateSliceOpus read seekPos: $seekPosition len :$actualLen")
        }
        // The byte array is captured by the posted block, so Base64 encoding happens later, on the
        // main thread.
        mainHandler.post {
          val base64Str = Base64.encodeToString(sliceOpusData, Base64.NO_WRAP)
          listener?.onSliceReady(base64Str)
        }
      }
    } catch (e: Exception) {
      CenterLog.logInfo(TAG, "generateSliceOpus $e")
    }
  }

  private val durationMs: Long
    get() = (totalBytes * 8.0 * 1000.0 / 16.0 / 16000.0 / 1.0).toLong()

  override fun start() {
    CenterLog.logDebug(TAG, "start")
    try {
      encoder = OpusEncoder()
    } catch (delegate: Throwable) {
      errorHandler?.invoke(delegate)
    }
    outputPath = pathProvider?.path?.also {
      if (it.isBlank()) throw IllegalArgumentException("Opus output path is blank")
    }
    CenterLog.logDebug(TAG, "opus outputFilePath:$outputPath")
    val oggFile = File(outputPath)
    oggFile.ensureParentDirectory()
    if (oggFile.exists()) oggFile.delete()
    encoder?.initEncoder({ CenterLog.logDebug(OpusProcessor.TAG, "dataLength = ${it.size}") }, sampleRate, channels, bitrate)
    if (encoder?.createOpusFile(outputPath, sampleRate, channels, bitrate) == 1L)
      throw IllegalStateException("Create Opus File failed")
    // The read handle is opened only after createOpusFile, because the file must exist for mode
    // "r".
    sliceFile = RandomAccessFile(outputPath, "r")
    seekPosition = 0
    bytesSinceSlice = 0
    totalBytes = 0
  }

  override fun flow(data: ByteArray, size: Int) {
    CenterLog.logDebug(TAG, "flow totalSize ${totalBytes + size}")
    val shorts = ShortArray(size / 2)
    ByteBuffer.wrap(data).order(ByteOrder.LITTLE_ENDIAN).asShortBuffer().get(shorts, 0, shorts.size)
    encoder?.encode(shorts, shorts.size)
    // The check uses the count from before this chunk, and a slicing call does not add its own
    // chunk. With sliceBytes 32000 and 6400-byte chunks, the count reaches 32000 after chunk five,
    // so chunk six slices and resets to 0. A slice then comes every sixth chunk, holding whatever
    // the encoder has written to disk by then.
    val exceedSlice = bytesSinceSlice >= sliceBytes
    if (exceedSlice) {
      generateSlice()
      bytesSinceSlice = 0
    } else {
      bytesSinceSlice += size
    }
    totalBytes += size
  }

  override fun end() {
    CenterLog.logDebug(TAG, "end $durationMs")
    encoder?.closeOpusFile()
    // Runs after encoder closeOpusFile(), so bytes written since the last slice go out as the final slice.
    generateSlice()
  }

  /**
   * The path and listener are read in start() and generateSlice(), so calling this before start()
   * makes the new path take effect.
   */
  fun configureSlicing(bytes: Int, pathFactory: (() -> String)?, opusGenerator: SliceListener) {
    this.sliceBytes = bytes
    pathProvider = object : SlicePathProvider {
      override val path: String
        get() = pathFactory?.invoke() ?: ""
    }
    listener = opusGenerator
  }

  override fun release() {
    CenterLog.logDebug(TAG, "release")
    encoder?.release()
    encoder = null
    sliceFile?.close()
    sliceFile = null
  }

  override fun needExit(): Boolean = false

  companion object {
    const val TAG = "OpusSplitProcessor"
  }

  interface SliceListener {
    fun onSliceReady(opusBase64: String)
  }

  interface SlicePathProvider {
    val path: String
  }
}

/**
 * Takes the parent of the canonical path, so relative paths and ".." are resolved first. A path
 * with no parent returns at once. mkdirs() is allowed to fail when the directory already exists,
 * because only the isDirectory check decides whether to throw.
 */
internal fun File.ensureParentDirectory() {
  val parent = canonicalFile.parentFile ?: return
  parent.mkdirs()
  if (!parent.isDirectory) {
    throw IOException("Unable to create parent directories of $this")
  }
}
