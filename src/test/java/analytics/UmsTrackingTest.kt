package analytics

import com.liulishuo.flutter_center.DartSide
import com.liulishuo.ui.fragment.BaseActivity
import java.net.URLDecoder
import java.time.Duration
import java.util.Base64
import java.util.zip.GZIPInputStream
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import testsupport.AppStart
import testsupport.AppTestRunner
import ums.UmsParam

/** Job 14.3: a screen's user action goes to the UMS collector that LCApplication set up. */
@RunWith(AppTestRunner::class)
class UmsTrackingTest {
    @Test
    fun screenActionReachesTheCollector() {
        AppStart.signIn()
        val screen = Robolectric.buildActivity(BaseActivity::class.java).setup().get()
        screen.doUmsAction("click_a2_check", UmsParam("source", "test"))
        fun sent() = AppTestRunner.server.received("event:").map { String(it) }.filter { it.contains("click_a2_check") }
        AppStart.waitFor("the action sent") { sent().isNotEmpty() }
        assertTrue(sent().isNotEmpty())
        assertTrue(sent().first(), sent().first().contains("\"source\":\"test\""))
    }

    /** The events in a Sensors upload (a form whose data_list is the events' JSON, gzipped and in Base64). */
    private fun sensorsEvents(body: ByteArray): String {
        val form = String(body).split('&').associate { it.substringBefore('=') to URLDecoder.decode(it.substringAfter('='), "UTF-8") }
        val data = Base64.getDecoder().decode(form.getValue("data_list"))
        return if (form["gzip"] == "1") GZIPInputStream(data.inputStream()).reader().readText() else String(data)
    }

    /** Job 14.3: a Flutter page's Sensors event is stored by the SDK (its provider) and sent to the Sensors collector. */
    @Test
    fun sensorsEventFromFlutterReachesItsCollector() {
        val dart = DartSide(DartSide.openPage("/profile/settings"))
        dart.call("com.lingochamp/common", "doSensorsEvent", """{"action":"settings_open","params":{"source":"test"}}""")
        fun sent() = AppTestRunner.server.received("collect:").map { sensorsEvents(it) }.filter { it.contains("settings_open") }
        AppStart.waitFor("the event sent", 20_000, Duration.ofSeconds(1)) { sent().isNotEmpty() }
        assertTrue(sent().isNotEmpty())
        assertTrue(sent().first(), sent().first().contains("\"source\":\"test\""))
    }
}
