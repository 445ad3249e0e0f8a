/*
 * Sends debug and error logs under one tag, gated by a flag that starts on and can be switched at
 * runtime.
 */
package speech

import android.util.Log

object SpeechLogger {
    private var enabled: Boolean = true
    fun debug(message: String) {
        if (!enabled) return
        Log.d("speech_to_text", message)
    }

    fun error(message: String) {
        if (!enabled) return
        Log.e("speech_to_text", message)
    }

    fun setEnabled(enabled: Boolean) {
        this.enabled = enabled
    }
}
