/*
 * Follows a lesson page's problem report from the Flutter side to a help-desk request. The test
 * sends goFeedback on the common channel as Dart would and builds whatever activity the app
 * started. It then checks that submit stays off until a reason is picked, types a text and
 * submits. Finally it looks the request up through the help-desk SDK, and the request's
 * description must end with the typed text after a separator.
 */
package com.liulishuo.center.report

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.widget.EditText
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import com.liulishuo.center.R
import com.liulishuo.flutter_center.base.BaseFlutterActivity
import com.liulishuo.flutter_center.base.CommonFlutterActivity
import com.zendesk.service.ErrorResponse
import com.zendesk.service.ZendeskCallback
import io.flutter.embedding.engine.FlutterEngineCache
import io.flutter.plugin.common.MethodChannel
import java.time.Duration
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import testsupport.AppStart
import testsupport.AppTestRunner
import zendesk.support.Request
import zendesk.support.Support

/** A lesson page's "report a problem" (Flutter goFeedback): submit waits for a reason; the reason and the typed text become a help-desk request. */
@RunWith(AppTestRunner::class)
class MoreReportActivityTest {
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    @Test
    fun problemReportBecomesAHelpDeskRequest() {
        AppStart.signIn()
        val app = RuntimeEnvironment.getApplication()
        val lesson = Robolectric.buildActivity(CommonFlutterActivity::class.java,
            Intent(app, CommonFlutterActivity::class.java).putExtra(BaseFlutterActivity.BUNDLE_PAGE_ROUTE, "/pc/lesson")).setup().get()
        val engine = FlutterEngineCache.getInstance().get("${lesson.channelName}-${lesson.hashCode()}")!!
        MethodChannel(engine.dartExecutor.dartMessenger, "com.lingochamp/common")
            .invokeMethod("goFeedback", """{"result":"PC","params":{"lesson_id":"pc-l1-u1-a","category":"pc","page_name":"lesson"}}""", null)
        // Idling runs the posted channel call, which starts the report screen.
        idle()
        val intent = shadowOf(app).nextStartedActivity
        @Suppress("UNCHECKED_CAST")
        val report = Robolectric.buildActivity(Class.forName(intent.component!!.className) as Class<Activity>, intent).setup().get()
        idle()
        assertFalse(report.findViewById<TextView>(R.id.tv_submit).isEnabled)
        (report.findViewById<RadioGroup>(R.id.rg_report_reason).getChildAt(0) as RadioButton).performClick()
        assertTrue(report.findViewById<TextView>(R.id.tv_submit).isEnabled)
        report.findViewById<EditText>(R.id.et_feedback).append("the audio stops midway")
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)) // taps within 600 ms of the last are dropped
        report.findViewById<TextView>(R.id.tv_submit).performClick()
        // Submitting closes the screen at once, and the request reaches the help desk later.
        assertTrue(report.isFinishing)

        var found = false
        // getAllRequests answers through a callback, so each poll starts a new fetch and returns
        // what an earlier answer set in found. The wait ends once any answer has seen the request.
        AppStart.waitFor("the help-desk request") {
            Support.INSTANCE.provider()!!.requestProvider().getAllRequests(object : ZendeskCallback<List<Request>>() {
                override fun onSuccess(result: List<Request>) {
                    found = result.any { it.description.endsWith(" - the audio stops midway") }
                }
                override fun onError(errorResponse: ErrorResponse) {}
            })
            found
        }
        assertTrue(found)
    }
}
