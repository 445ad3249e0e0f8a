package com.liulishuo.flutter_center

import android.content.Intent
import android.os.Looper
import java.time.Duration
import com.liulishuo.flutter_center.base.BaseFlutterActivity
import com.liulishuo.flutter_center.base.CommonFlutterActivity
import io.flutter.embedding.engine.FlutterEngineCache
import io.flutter.plugin.common.MethodChannel
import io.flutter.plugin.common.StandardMethodCodec
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import testsupport.AppStart

/**
 * The Dart side of a Flutter page's engine (the stand-in engine's getDartMessenger): calls the
 * app's channels and listens to its event channels as the page's Dart code does.
 */
class DartSide(page: BaseFlutterActivity) {
    val engine = FlutterEngineCache.getInstance().get("${page.channelName}-${page.hashCode()}")!!
    val messenger = engine.dartExecutor.dartMessenger

    /** What Dart gets back from one call. */
    class Answer : MethodChannel.Result {
        var value: Any? = null
        var code: String? = null
        var message: String? = null
        var notImplemented = false
        var answered = false
        override fun success(result: Any?) { value = result; answered = true }
        override fun error(errorCode: String, errorMessage: String?, errorDetails: Any?) { code = errorCode; message = errorMessage; answered = true }
        override fun notImplemented() { notImplemented = true; answered = true }
    }

    /** Sends one call and waits (up to waitMs) for the app's answer, which may come from another thread. */
    fun call(channel: String, method: String, args: Any? = null, waitMs: Long = 5000): Answer {
        val answer = Answer()
        MethodChannel(messenger, channel).invokeMethod(method, args, answer)
        idleUntil(waitMs) { answer.answered }
        return answer
    }

    /** Sends one call and runs the main looper once (no waiting); the answer is there if the app gave it at once. */
    fun callNow(channel: String, method: String, args: Any? = null): Answer {
        val answer = Answer()
        MethodChannel(messenger, channel).invokeMethod(method, args, answer)
        shadowOf(Looper.getMainLooper()).idle()
        return answer
    }

    /** Sends one call that Dart awaits no answer to, and runs the main looper. */
    fun send(channel: String, method: String, args: Any? = null) {
        MethodChannel(messenger, channel).invokeMethod(method, args)
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** Follows [link] as the page's Dart code does, through the common bridge's goLingoChampLink. */
    fun goLink(link: String) = send("com.lingochamp/common", "goLingoChampLink", """{"result":"$link"}""")

    fun idleUntil(waitMs: Long = 5000, done: () -> Boolean) = idle(waitMs, done)

    /** Listens on an event channel as Dart's receiveBroadcastStream does; returns the events as they come. */
    fun listen(channel: String): List<Any?> {
        val events = mutableListOf<Any?>()
        messenger.setMessageHandler(channel) { message, reply ->
            events += message?.let { StandardMethodCodec.INSTANCE.decodeEnvelope(it) }
            reply.reply(null)
        }
        call(channel, "listen")
        return events
    }

    companion object {
        /** Opens the Flutter page at [route] as the app's CommonFlutterActivity. */
        fun openPage(route: String): CommonFlutterActivity {
            val intent = Intent(RuntimeEnvironment.getApplication(), CommonFlutterActivity::class.java)
                .putExtra(BaseFlutterActivity.BUNDLE_PAGE_ROUTE, route)
            return Robolectric.buildActivity(CommonFlutterActivity::class.java, intent).setup().get()
        }

        /** Runs the main looper until done() or waitMs passed (work of other threads posts to it; its clock follows). */
        fun idle(waitMs: Long, done: () -> Boolean = { false }) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20)) // the app's timers see the time pass
            AppStart.waitFor("Dart's wait", waitMs, Duration.ofMillis(20), done)
        }
    }
}
