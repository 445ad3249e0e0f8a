/*
 * Encodes 16-bit little-endian PCM from the recorder pipeline into a single Opus file. start()
 * creates the encoder, resolves the output path from the provider, clears any old file and creates
 * the new one; flow() turns each byte chunk into shorts and encodes them; end() closes the file;
 * release() frees the encoder. totalBytes counts the PCM bytes passed to flow() and is reset on
 * each start(); durationMs reads it.
 */
package recording

import app.logging.CenterLog
import com.liulishuo.engzo.lingorecorder.processor.AudioProcessor
import com.liulishuo.opus.OpusEncoder

import java.io.File
import java.nio.ByteBuffer
import java.nio.ByteOrder

class OpusProcessor(
    private val sampleRate: Int,
    private val channels: Int,
    private val bitrate: Int,
    private var pathProvider: OutputPathProvider?
) : AudioProcessor {

  private var totalBytes: Long = 0

  private var encoder: OpusEncoder? = null
  var outputFilePath: String? = null
    private set

  var errorHandler: ((Throwable) -> Unit)? = null

  constructor() : this(16_000, 1, 16_000, null)

  /**
   * Worked example: 32000 PCM bytes give 32000*8*1000/16/16000 = 1000 ms.
   */
  val durationMs: Long
    get() = (totalBytes * 8.0 * 1000.0 / 16.0 / 16000.0 / 1.0).toLong()

  /**
   * The factory runs each time path is read, which happens once per start(); a null factory yields
   * an empty path, which start() rejects as blank.
   */
  fun setPathProvider(pathFactory: (() -> String)?) {
    pathProvider = object : OutputPathProvider {
      override val path: String
        get() = pathFactory?.invoke() ?: ""
    }
  }

  override fun start() {
    CenterLog.logDebug(TAG, "start")
    try {
      encoder = OpusEncoder()
    } catch (delegate: Throwable) {
      errorHandler?.invoke(delegate)
    }
    outputFilePath = pathProvider?.path?.also {
      if (it.isBlank()) throw IllegalArgumentException("Opus output path is blank")
    }
    CenterLog.logDebug(TAG, "opus outputFilePath:$outputFilePath")
    val opusFilePath = File(outputFilePath)
    opusFilePath.ensureParentDirectory()
    // Deleting first means the new file never carries bytes from an earlier recording at this
    // path.
    if (opusFilePath.exists()) opusFilePath.delete()
    encoder?.initEncoder({ CenterLog.logDebug(TAG, "dataLength = ${it.size}") }, sampleRate, channels, bitrate)
    // A return of 1L from createOpusFile is treated as failure.
    if (encoder?.createOpusFile(outputFilePath, sampleRate, channels, bitrate) == 1L)
      throw IllegalStateException("Create Opus File failed")
    totalBytes = 0
  }

  override fun flow(data: ByteArray, size: Int) {
    CenterLog.logDebug(TAG, "flow totalSize ${totalBytes + size}")
    // Two bytes form one sample, so an odd trailing byte is dropped: 641 bytes give 320 shorts,
    // while totalBytes still grows by the full 641.
    val shorts = ShortArray(size / 2)
    ByteBuffer.wrap(data).order(ByteOrder.LITTLE_ENDIAN).asShortBuffer().get(shorts, 0, shorts.size)
    encoder?.encode(shorts, shorts.size)
    totalBytes += size
  }

  override fun end() {
    CenterLog.logDebug(TAG, "end $durationMs")
    encoder?.closeOpusFile()
  }

  override fun release() {
    CenterLog.logDebug(TAG, "release")
    encoder?.release()
    encoder = null
  }

  override fun needExit(): Boolean = false

  companion object {
    const val TAG = "OpusProcessor"
  }

  interface OutputPathProvider {
    val path: String
  }
}
