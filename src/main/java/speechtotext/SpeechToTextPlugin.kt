/*
 * Bridges the Flutter method channel "speech_to_text_plugin" to a SpeechRecognition instance. Dart
 * calls initialize, startSpeech, stopSpeech and getPlatformVersion, and each handler answers at
 * once through result, mostly with true or false. Recognised text and errors flow back later, as
 * "speech.text.result" and "speech.text.error" calls on the same channel. These are always posted
 * through the main-looper handler. onAttachedToEngine must run first, because it creates both the
 * channel and the recognizer.
 */
package speechtotext

import android.content.Context
import android.os.Build
import android.os.Handler
import android.os.Looper
import io.flutter.embedding.engine.plugins.FlutterPlugin
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import speech.SpeechLogger
import speech.SpeechCallback
import speech.SpeechRecognition

class SpeechToTextPlugin : FlutterPlugin, MethodChannel.MethodCallHandler {

    /**
     * Assigned in onAttachedToEngine; any use before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var channel: MethodChannel

    private var context: Context? = null

    /**
     * Handlers reach it through safe calls. While it is null, initialize, startSpeech and
     * stopSpeech do nothing but still answer true.
     */
    private var recognizer: SpeechRecognition? = null

    /**
     * Bound to the main looper so that channel invocations run on the main thread, as Flutter
     * channels require, whatever thread produced the event.
     */
    private val mainHandler = Handler(Looper.getMainLooper())

    override fun onAttachedToEngine(flutterPluginBinding: FlutterPlugin.FlutterPluginBinding) {
        channel = MethodChannel(flutterPluginBinding.binaryMessenger, "speech_to_text_plugin")
        channel.setMethodCallHandler(this)
        context = flutterPluginBinding.applicationContext
        recognizer = (SpeechRecognition(context!!))
    }

    override fun onDetachedFromEngine(binding: FlutterPlugin.FlutterPluginBinding) {
        channel.setMethodCallHandler(null)
        // The recognizer is stopped but kept, so a later reattach creates a new one.
        recognizer?.stopRecognition()
    }

    private fun handleInitialize(call: MethodCall, result: MethodChannel.Result) {
        // A missing debugLogging argument counts as false.
        SpeechLogger.setEnabled(call.argument<Boolean>("debugLogging") ?: false)
        val region = call.argument<String>("region")
        val subscriptionKey = call.argument<String>("subscriptionKey")
        // Either value being null or empty is reported twice: as an error event and as a false
        // result. No exception is thrown.
        if (region.isNullOrEmpty() || subscriptionKey.isNullOrEmpty()) {
            // The key itself is never written to the log
            SpeechLogger.debug("speech_to_text initialize error region=$region subscriptionKey=${if (subscriptionKey.isNullOrEmpty()) subscriptionKey else "***"}")
            sendToChannel("speech.text.error", "speech_to_text initialize region or subscriptionKey is null or empty")
            result.success(false)
        } else {
            try {
                recognizer?.initialize(subscriptionKey, region)
                SpeechLogger.debug("speech_to_text initialize success")
                result.success(true)
            } catch (e: Exception) {
                SpeechLogger.debug("speech_to_text initialize error e=" + e.message)
                // The error event is posted after result false, so Dart sees the failed result
                // first.
                result.success(false)
                sendToChannel("speech.text.error", "speech_to_text initialize error:" + e.message)
            }
        }
    }

    private fun sendToChannel(method: String, arguments: Any) {
        SpeechLogger.debug("speech_to_text invokeMethod method=$method arguments=$arguments")
        mainHandler.post { invokeOnMainThread(method, arguments) }
    }

    private fun invokeOnMainThread(method: String, arguments: Any) {
        channel.invokeMethod(method, arguments)
    }

    private fun handleStartSpeech(call: MethodCall, result: MethodChannel.Result) {
        val language = call.argument<String>("language")
        if (language.isNullOrEmpty()) {
            SpeechLogger.debug("speech_to_text startSpeech language is null or empty")
            sendToChannel("speech.text.error", "speech_to_text startSpeech language is null or empty")
            result.success(false)
            return
        }
        try {
            // The callback fires later, and result true here only means that startRecognition did
            // not throw, not that any speech was recognised.
            recognizer?.startRecognition(language, object : SpeechCallback {
                override fun onSpeechError(errorMessage: String) {
                    SpeechLogger.debug("SpeechToTextPlugin onSpeechError errorMessage:$errorMessage")
                    sendToChannel("speech.text.error", "speech_to_text startSpeech onSpeechError: $errorMessage")
                }

                override fun onSpeechStart() {
                    SpeechLogger.debug("SpeechToTextPlugin onSpeechStart")
                }

                // Each recognised text is forwarded unchanged; onSpeechStart and onSpeechEnd are
                // only logged and never reach Dart.
                override fun onSpeechResult(text: String) {
                    SpeechLogger.debug("SpeechToTextPlugin onSpeechResult text:$text")
                    sendToChannel("speech.text.result", text)
                }

                override fun onSpeechEnd() {
                    SpeechLogger.debug("SpeechToTextPlugin onSpeechEnd")
                }

            })
            result.success(true)
        } catch (e: Exception) {
            e.printStackTrace()
            result.success(false)
            sendToChannel("speech.text.error", "speech_to_text startSpeech error:" + e.message)
        }
    }

    private fun handleStopSpeech(call: MethodCall, result: MethodChannel.Result) {
        try {
            recognizer?.stopRecognition()
            result.success(true)
        } catch (e: Exception) {
            SpeechLogger.debug("speech_to_text stopSpeech error e=" + e.message)
            result.success(false)
            sendToChannel("speech.text.error", "speech_to_text stopSpeech error:" + e.message)
        }
    }

    /**
     * Names other than the four listed are answered with notImplemented.
     */
    override fun onMethodCall(call: MethodCall, result: MethodChannel.Result) {
        SpeechLogger.debug("onMethodCall method=" + call.method)
        when (call.method) {
            "getPlatformVersion" -> result.success("Android " + Build.VERSION.RELEASE)
            "initialize" -> handleInitialize(call, result)
            "startSpeech" -> handleStartSpeech(call, result)
            "stopSpeech" -> handleStopSpeech(call, result)
            else -> result.notImplemented()
        }
    }

}
