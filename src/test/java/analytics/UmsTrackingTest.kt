package analytics

import com.liulishuo.ui.fragment.BaseActivity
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
}
