package app.recorder

import com.liulishuo.engzo.lingorecorder.LingoRecorder
import scorer.AbsScorerRecorder

/**
 * A recorder processor, which supports:
 * - processing and export opus audio file after recording.
 * - error handling of opus export.
 * - specifying custom id generator for opus file naming.
 */
abstract class RecorderProcessor(lingoRecorder: LingoRecorder) : AbsScorerRecorder(lingoRecorder) {

    /**
     * @return the path of exported opus file
     */
    abstract val opusResult: String?

    /**
     * Sets a file id provider. It would generate a file name for the exported opus file.
     */
    abstract fun setIdGenerator(idGenerator: (() -> String)?)

    /**
     * Sets an error handler for opus file export errors.
     */
    abstract fun setErrorHandler(handler: ((Throwable) -> Unit)?)
}
