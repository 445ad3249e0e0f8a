package analytics

import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.NetworkInfo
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
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities
import org.robolectric.shadows.ShadowNetworkInfo
import testsupport.AppStart
import testsupport.AppTestRunner
import ums.UmsParam

/** A screen's user action goes to the UMS collector that LCApplication set up. */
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

    /** A Flutter page's Sensors event is stored by the SDK (its provider) and sent to the Sensors collector. */
    @Test
    fun sensorsEventFromFlutterReachesItsCollector() {
        // The device is on Wi-Fi (the SDK sends on Wi-Fi and 3G or better only), which the app may see (a permission granted at install).
        val cm = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager::class.java)
        val wifi = ShadowNetworkCapabilities.newInstance()
        shadowOf(wifi).addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
        listOf(NetworkCapabilities.NET_CAPABILITY_INTERNET, NetworkCapabilities.NET_CAPABILITY_VALIDATED).forEach { shadowOf(wifi).addCapability(it) }
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, wifi)
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED))
        val dart = DartSide(DartSide.openPage("/profile/settings"))
        dart.call("com.lingochamp/common", "doSensorsEvent", """{"action":"settings_open","params":{"source":"test"}}""")
        fun sent() = AppTestRunner.server.received("collect:").filter { String(it).contains("data_list=") }.map { sensorsEvents(it) }.filter { it.contains("settings_open") }
        AppStart.waitFor("the event sent", 20_000, Duration.ofSeconds(2)) { sent().isNotEmpty() }
        assertTrue(sent().isNotEmpty())
        assertTrue(sent().first(), sent().first().contains("\"source\":\"test\""))
    }
}
