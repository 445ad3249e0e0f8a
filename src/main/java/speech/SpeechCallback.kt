package speech

/**
 * Events of one speech-to-text recognition.
 */
interface SpeechCallback {
    fun onSpeechStart()

    fun onSpeechResult(text: String)

    fun onSpeechEnd()

    fun onSpeechError(errorMessage: String)
}
