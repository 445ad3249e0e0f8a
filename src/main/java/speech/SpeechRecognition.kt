/*
 * Wraps a continuous cloud speech recognizer and reports progress to a SpeechCallback. initialize
 * builds the shared config. startRecognition creates a recognizer, wires its events and starts it,
 * and stopRecognition only asks it to stop. Final segments are joined and delivered when the
 * session stops. The listening flag blocks overlapping starts and makes stops without a session do
 * nothing.
 */
package speech

import android.content.Context
import com.microsoft.cognitiveservices.speech.CancellationReason
import com.microsoft.cognitiveservices.speech.ResultReason
import com.microsoft.cognitiveservices.speech.SessionEventArgs
import com.microsoft.cognitiveservices.speech.SpeechConfig
import com.microsoft.cognitiveservices.speech.SpeechRecognitionCanceledEventArgs
import com.microsoft.cognitiveservices.speech.SpeechRecognitionEventArgs
import com.microsoft.cognitiveservices.speech.SpeechRecognizer
import com.microsoft.cognitiveservices.speech.util.EventHandler

class SpeechRecognition(context: Context) {
    private var speechConfig: SpeechConfig? = null
    private var recognizer: SpeechRecognizer? = null
    /**
     * True from a requested start until cancellation, session stop or a failed start.
     */
    private var listening = false
    private var callback: SpeechCallback? = null

    /**
     * Only the first call builds the config; later calls are ignored, even with a different key or
     * region.
     */
    fun initialize(apiKey: String, region: String) {
        if (speechConfig != null) {
            SpeechLogger.debug("Speech recognizer already initialized")
            return
        }
        speechConfig = SpeechConfig.fromSubscription(apiKey, region)
    }

    fun startRecognition(lang: String?, callback: SpeechCallback?) {
        try {
            // While a session runs, the call returns at once and the new callback is not stored.
            if (listening) {
                return
            }

            speechConfig?.setSpeechRecognitionLanguage(lang)
            this.callback = callback
            // A fresh builder per session. Segments are appended with no separator, so "Hello."
            // then "Bye." give "Hello.Bye.".
            val result = StringBuilder()
            val recognizer: SpeechRecognizer = SpeechRecognizer(speechConfig)
            recognizer.recognized?.addEventListener(EventHandler { _, e ->
                SpeechLogger.debug("recognized: reason=" + e.getResult().getReason() + " text=" + e.getResult().getText())
                if (e.getResult().getReason() == ResultReason.RecognizedSpeech) {
                    result.append(e.getResult().getText())
                } else if (e.getResult().getReason() == ResultReason.NoMatch) {
                    // The session goes on after a NoMatch, and the final result still carries
                    // earlier text.
                    this.callback?.onSpeechError("NoMatch: Speech could not be recognized.")
                }
            })
            recognizer.recognizing?.addEventListener(EventHandler<SpeechRecognitionEventArgs> { s, e ->
                SpeechLogger.debug("RECOGNIZING: text=" + e.getResult().getText() + " offset=" + e.getResult().getOffset() + " duration=" + e.getResult().getDuration())
            })

            recognizer.canceled?.addEventListener(EventHandler<SpeechRecognitionCanceledEventArgs> { s, e ->
                SpeechLogger.debug("CANCELED: Reason=" + e.getReason())
                // Only error cancellations reach the callback; any other reason just clears the
                // flag.
                if (e.getReason() == CancellationReason.Error) {
                    SpeechLogger.error("CANCELED: ErrorCode=" + e.getErrorCode() + " ErrorDetails=" + e.getErrorDetails())
                    this.callback?.onSpeechError(e.getErrorDetails())
                }
                listening = false
            })

            recognizer.sessionStopped?.addEventListener(EventHandler<SessionEventArgs> { s, e ->
                SpeechLogger.debug("Session stopped event.")
                // Delivered even when empty, then onSpeechEnd. The local recognizer is closed,
                // because the field may already be null after stopRecognition.
                this.callback?.onSpeechResult(result.toString())
                this.callback?.onSpeechEnd()
                recognizer.close()
                listening = false
            })

            this.recognizer = recognizer
            this.callback?.onSpeechStart()
            this.recognizer?.startContinuousRecognitionAsync()
            // Set after the start is requested; an exception before this point leaves it false.
            listening = true
        } catch (e: Exception) {
            this.callback?.onSpeechError("startSpeech error:" + e.message)
            listening = false
        }
    }

    /**
     * The result and onSpeechEnd arrive later through sessionStopped, and listening stays true
     * until then.
     */
    fun stopRecognition() {
        try {
            if (!listening) {
                return
            }
            recognizer?.let {
                recognizer?.stopContinuousRecognitionAsync()
                // Clearing the field means a repeated stop before the session ends does nothing.
                recognizer = null
            }
        } catch (e: Exception) {
            callback?.onSpeechError("stopSpeech error:" + e.message)
            // Keeps listening true, so a new start is still refused.
            listening = true
        }
    }

}
