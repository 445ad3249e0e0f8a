/*
 * Records through the pigeon scorer host API on a Flutter page and listens on the Flutter API's
 * message channels as Dart would. Each callback name gets its own handler. Each handler adds its
 * name to heard only when the name differs from the last one heard, stores the result message and
 * appends any error's text. Recording starts with a one-second limit and VAD off. The test then
 * waits on the app's clock until either a result or an error arrives.
 */
package com.liulishuo.flutter_center.channel.scorer

import android.Manifest
import android.content.Intent
import java.time.Duration
import com.liulishuo.flutter_center.base.BaseFlutterActivity
import com.liulishuo.flutter_center.base.CommonFlutterActivity
import io.flutter.embedding.engine.FlutterEngineCache
import io.flutter.plugin.common.BasicMessageChannel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import pigeon.ScorerPigeon
import testsupport.AppTestRunner
import testsupport.AppStart

/** A Flutter page records through the scorer API; Dart hears start, volume, stop and the result. */
@RunWith(AppTestRunner::class)
class FlutterScorerTest {
    @Test
    fun flutterRecordStopsAfterItsWindowAndSendsTheResult() {
        val app = RuntimeEnvironment.getApplication()
        // Recording needs audio permission, so it is granted up front in the shadow application.
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO)
        val intent = Intent(app, CommonFlutterActivity::class.java).putExtra(BaseFlutterActivity.BUNDLE_PAGE_ROUTE, "/alix/home")
        val page = Robolectric.buildActivity(CommonFlutterActivity::class.java, intent).setup().get()
        val dart = FlutterEngineCache.getInstance().get("${page.channelName}-${page.hashCode()}")!!.dartExecutor.dartMessenger
        // Both sides must use the host API's codec so the pigeon message classes encode and
        // decode.
        val codec = ScorerPigeon.ScorerHostApi.getCodec()
        val heard = mutableListOf<String>()
        var result: ScorerPigeon.ResultMessage? = null
        for (m in listOf("sendStart", "sendProgress", "sendStop", "sendResult", "sendError")) {
            // Each Flutter API method has its own channel named after it. Repeated sendProgress
            // calls are listed once, because a name is added only when it differs from the last
            // one heard.
            BasicMessageChannel(dart, "dev.flutter.pigeon.ScorerFlutterApi.$m", codec).setMessageHandler { msg, reply ->
                if (heard.lastOrNull() != m) heard += m
                // Pigeon sends arguments as a list, and the message is its first item.
                if (m == "sendResult") result = (msg as List<*>)[0] as ScorerPigeon.ResultMessage
                // The error text is logged too, so a failed run shows it in the assertion's
                // output.
                if (m == "sendError") heard += ((msg as List<*>)[0] as ScorerPigeon.ErrorMessage).message.toString()
                reply.reply(null)
            }
        }
        // With VAD off, the test expects the stop to come from the one-second limit.
        val input = ScorerPigeon.RecordInputMessage().apply { text = "Can I have a small coffee, please?"; enableVad = false; limitDurationSec = 1.0 }
        // Host calls take their arguments wrapped in a list.
        BasicMessageChannel(dart, "dev.flutter.pigeon.ScorerHostApi.startRecord", codec).send(listOf(input))

        // The recording window runs on the app's clock.
        AppStart.waitFor("the result", 15_000, Duration.ofMillis(20)) { result != null || "sendError" in heard }
        // distinct drops a name heard again later, so only the order of first hearing must match.
        assertEquals(listOf("sendStart", "sendProgress", "sendStop", "sendResult"), heard.distinct())
        // The duration must lie between 900 and 2000 ms: about the one-second limit, with room for
        // timing.
        assertTrue(result!!.durationMs!! in 900L..2000L)
    }
}
