/*
 * Robolectric tests that call report pages' Flutter method channels from the test side. dart finds
 * a page's cached FlutterEngine, invokes a channel method and returns what the Result callback
 * recorded. reportPage signs in, fetches a premium-course report from the server, launches its
 * page and builds the one activity it started. started drains the shadow application's intents, so
 * each call sees only intents started since the last one.
 */
package com.liulishuo.lingochamp.report

import android.app.Activity
import android.content.Intent
import android.os.Looper
import com.liulishuo.center.report.ReportCollectRateActivity
import com.liulishuo.flutter_center.base.BaseFlutterActivity
import com.liulishuo.lingochamp.report.activity.AnnualReportActivity
import com.liulishuo.lingochamp.report.activity.LessonReportFlutterActivity
import com.liulishuo.report.CourseReportRequestModel
import com.liulishuo.report.PremiumCourseRequestModel
import com.liulishuo.report.ReportType
import io.flutter.embedding.engine.FlutterEngineCache
import io.flutter.plugin.common.MethodChannel
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import plugin.PluginRegistry
import testsupport.AppStart
import testsupport.AppTestRunner

/** The lesson report page and its channel, the rate prompt, the annual report share. */
@RunWith(AppTestRunner::class)
class ReportTest {
    private val app get() = RuntimeEnvironment.getApplication()

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * generateSequence stops at the first null, draining every recorded intent; reversing gives
     * the opposite of the order nextStartedActivity hands them out.
     */
    private fun started(): List<Intent> = generateSequence { shadowOf(app).nextStartedActivity }.toList().reversed()

    @Suppress("UNCHECKED_CAST")
    private fun <T : Activity> build(intent: Intent): T =
        Robolectric.buildActivity(Class.forName(intent.component!!.className) as Class<T>, intent).setup().get()

    private fun dart(page: BaseFlutterActivity, channel: String, method: String, args: String): Any? {
        // The engine is looked up under the page's channel name and hash code; the `!!` fails if
        // the page has no engine cached under that key.
        val engine = FlutterEngineCache.getInstance().get("${page.channelName}-${page.hashCode()}")!!
        var answer: Any? = null
        MethodChannel(engine.dartExecutor.dartMessenger, channel).invokeMethod(method, args, object : MethodChannel.Result {
            // A null success becomes "success" so that an empty reply can be told apart from no
            // reply, which stays null.
            override fun success(result: Any?) { answer = result ?: "success" }
            override fun error(code: String, message: String?, details: Any?) { answer = "error $code" }
            override fun notImplemented() { answer = "notImplemented" }
        })
        // Idle lets replies posted to the main looper arrive before the answer is read.
        idle()
        return answer
    }

    /** A finished premium lesson's report, fetched from the server and shown as PcLessonHelper does. */
    private fun reportPage(): LessonReportFlutterActivity {
        AppStart.signIn()
        // The lesson, unit and activity ids follow the "pc-l1" pattern, and the activity id is
        // checked again below.
        val request = CourseReportRequestModel(ReportType.PREMIUM_COURSE, premiumCourse = PremiumCourseRequestModel("pc-l1", "pc-l1-u1", "pc-l1-u1-a"))
        val report = PluginRegistry.getReport().requestCourseReport(request).blockingGet()
        PluginRegistry.getReport().launchPremiumReport(app, "/report/premium_course", report, null)
        // single() fails unless launching the report started exactly one activity.
        return build(started().single())
    }

    @Test
    fun lessonReportPageGetsTheReportOverItsChannel() {
        val page = reportPage()
        val model = dart(page, "com.lingochamp/report", "getCourseModel", "{}").toString()
        // Both expected substrings must appear in the model's string form; its message shows the
        // whole model on failure.
        assertTrue(model, model.contains("pc-l1-u1-a") && model.contains("86"))
    }

    @Test
    fun reportRetryIsAnswered() {
        val page = reportPage()
        assertEquals("success", dart(page, "com.lingochamp/report", "premiumCourseReportRetry", """{"result":"pc-l1-u1-a"}"""))
    }

    @Test
    fun thirdFinishedLessonAsksForARating() {
        val page = reportPage()
        // Two unlock calls run before the feedback call, so the feedback call comes after the
        // third finished lesson.
        repeat(2) { dart(page, "com.lingochamp/report", "premiumCourseUnlockNextfNeed", """{"result":2}""") }
        dart(page, "com.lingochamp/report", "showEmojiFeedback", """{"result":"pc"}""")
        val intent = started().single()
        assertEquals(ReportCollectRateActivity::class.java.name, intent.component!!.className)
        // The rate activity is built, so its start runs before the second feedback call.
        build<ReportCollectRateActivity>(intent)
        dart(page, "com.lingochamp/report", "showEmojiFeedback", """{"result":"pc"}""")
        // The second feedback call must start nothing, so the rating is asked only once.
        assertTrue("asked only once", started().isEmpty())
    }

    @Test
    fun annualReportImageIsSavedForSharing() {
        AppStart.signIn()
        val page = Robolectric.buildActivity(AnnualReportActivity::class.java).setup().get()
        // A three-byte file stands for the share image; only its bytes are compared later.
        val image = File(app.cacheDir, "annual.png").apply { writeBytes(byteArrayOf(1, 2, 3)) }
        val answer = dart(page, "com.lingochamp/annual_report", "shareAnnualReport",
            """{"shareChannel":"more_share","source":"annual","shareImageModel":{"shareImagePath":"${image.path}"}}""").toString()
        // The saved path is cut out of the answer; for {"result":"/c/a.png"} it is "/c/a.png".
        val saved = File(answer.substringAfter("\"result\":\"").substringBefore("\""))
        // The saved file must exist and hold exactly the same bytes as the shared image.
        assertTrue(answer, saved.isFile && saved.readBytes().contentEquals(image.readBytes()))
    }
}
