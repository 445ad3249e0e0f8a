package com.liulishuo.lingochamp.pt

import android.Manifest
import android.app.Activity
import android.os.Looper
import android.view.View
import com.liulishuo.center.report.MoreReportActivity
import com.liulishuo.center.report.MoreSource
import com.liulishuo.flutter_center.base.BaseFlutterActivity
import com.liulishuo.lingochamp.exercise.base.ui.BaseCCFragment
import com.liulishuo.lingochamp.exercise.mcq.McqData
import com.liulishuo.lingochamp.exercise.mcq.McqFragment
import com.liulishuo.lingochamp.exercise.sr.SentenceRepetitionFragment
import com.liulishuo.lingochamp.pt.exercise.PTExerciseActivity
import io.flutter.embedding.engine.FlutterEngineCache
import io.flutter.plugin.common.MethodChannel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import testsupport.AppStart
import testsupport.AppTestRunner
import java.time.Duration

/** Part 8's placement test screen, opened by the home page's Flutter link as Dart opens it. */
@RunWith(AppTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class PTExerciseTest {

    private fun openTest(): PTExerciseActivity {
        AppStart.signIn()
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO)
        val home = AppStart.launch("ptx-home") as BaseFlutterActivity
        val engine = FlutterEngineCache.getInstance().get("${home.channelName}-${home.hashCode()}")!!
        MethodChannel(engine.dartExecutor.dartMessenger, "com.lingochamp/common").invokeMethod("goLingoChampLink",
            """{"result":"lingochamp://navigate/internal/pt_exercise?is_first=true&enter_from=home&restart=true"}""")
        shadowOf(Looper.getMainLooper()).idle()
        val app = shadowOf(RuntimeEnvironment.getApplication())
        while (true) {
            val intent = app.nextStartedActivity ?: throw AssertionError("PTExerciseActivity not started")
            if (intent.component?.className == PTExerciseActivity::class.java.name)
                return Robolectric.buildActivity(PTExerciseActivity::class.java, intent).setup().get()
        }
    }

    private inline fun <reified T : BaseCCFragment<*>> shown(test: Activity, what: String): T =
        AppStart.waitForValue(what, 20_000, Duration.ofMillis(200)) {
            (test as PTExerciseActivity).supportFragmentManager.findFragmentById(R.id.content_layout) as? T
        } ?: run { AppStart.report(test, "ptx-$what"); throw AssertionError("never showed $what") }

    /** Job 8.3: the warm-up's exercises show once their files are in; "Downloading" goes away. */
    @Test
    fun warmUpShowsItsExercisesOnceTheirFilesArrive() {
        val test = openTest()
        val mcq = shown<McqFragment>(test, "warm-up mcq")
        assertEquals("Which word is a colour?", (mcq.data as McqData).questionText)
        assertFalse(test.findViewById<View>(R.id.download_tv).isShown)
        assertTrue(test.findViewById<View>(R.id.tv_warm_up_tip).isShown)

        var blue: View = AppStart.waitForValue("Blue") { mcq.view?.let { com.liulishuo.lingochamp.exercise.LessonHost.findText(it, "Blue") } }!!
        while (!blue.isClickable) blue = blue.parent as View
        blue.performClick()
        shown<SentenceRepetitionFragment>(test, "warm-up sr")
        assertFalse(test.findViewById<View>(R.id.download_tv).isShown)
        AppStart.report(test, "ptx-warm-up-sr")
    }

    /** Job 8.5: leaving the test from its stop button ends it and opens the report-a-problem page. */
    @Test
    fun leavingOpensTheExitReport() {
        val test = openTest()
        shown<McqFragment>(test, "warm-up mcq")
        test.findViewById<View>(R.id.stop_view).performClick()
        val exit = AppStart.waitForValue("exit button") { org.robolectric.shadows.ShadowDialog.getLatestDialog()?.findViewById<View>(R.id.negative_tv) }!!
        exit.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(test.isFinishing)
        val report = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(MoreReportActivity::class.java.name, report.component?.className)
        assertEquals(MoreSource.PT_EXIT_REPORT.ordinal, report.getIntExtra("EXTRA_SOURCE", -1))
        Robolectric.buildActivity(MoreReportActivity::class.java, report).setup()
    }
}
