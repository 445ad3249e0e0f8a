/*
 * Robolectric tests of the placement test exercise screen, opened after sign-up and a granted
 * microphone permission through a Flutter link from home. Progress is read from the fragment held
 * in R.id.content_layout: shown polls for a fragment of one type, and saves a report named after
 * the step before failing. The longest test polls in a loop and, for each new fragment, picks the
 * control that moves it on, taps it once and records a label. The label list therefore spells out
 * the order of steps the server served. The scorer model is installed before each test.
 */
package com.liulishuo.lingochamp.pt

import android.Manifest
import android.app.Activity
import android.os.Looper
import android.view.View
import com.liulishuo.center.report.MoreReportActivity
import com.liulishuo.center.report.MoreSource
import com.liulishuo.flutter_center.DartSide
import com.liulishuo.flutter_center.base.BaseFlutterActivity
import com.liulishuo.flutter_center.base.CommonFlutterActivity
import com.liulishuo.lingochamp.exercise.Lesson
import com.liulishuo.lingochamp.exercise.base.ui.BaseCCFragment
import com.liulishuo.lingochamp.exercise.mcq.McqData
import com.liulishuo.lingochamp.exercise.mcq.McqFragment
import com.liulishuo.lingochamp.exercise.sr.SentenceRepetitionFragment
import com.liulishuo.lingochamp.pt.exercise.PTExerciseActivity
import com.liulishuo.lingochamp.pt.fragment.PTEndMediaWarmUpFragment
import com.liulishuo.lingochamp.pt.fragment.PTEndWarmUpFragment
import com.liulishuo.lingochamp.pt.fragment.PTPartResultFragment
import com.liulishuo.lingochamp.pt.fragment.PTRecordTestFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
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

/** The placement test screen, opened by the home page's Flutter link as Dart opens it. */
@RunWith(AppTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class PTExerciseTest {

    private fun openTest(): PTExerciseActivity {
        AppStart.signUp()
        // Microphone permission is granted before the link is followed, so the exercise screen
        // finds it already held.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO)
        val home = AppStart.launch("ptx-home") as BaseFlutterActivity
        DartSide(home).goLink("lingochamp://navigate/internal/pt_exercise?is_first=true&enter_from=home&restart=true")
        // The exercise activity is taken from what the home link started, not built directly.
        return AppStart.next(PTExerciseActivity::class.java)
    }

    /**
     * The reified type lets `as? T` test the real fragment class, so a different step yields null
     * and polling goes on; 20_000 and 200 ms are the wait limit and poll step.
     */
    private inline fun <reified T : BaseCCFragment<*>> shown(test: Activity, what: String): T =
        AppStart.waitForValue(what, 20_000, Duration.ofMillis(200)) {
            (test as PTExerciseActivity).supportFragmentManager.findFragmentById(R.id.content_layout) as? T
        } ?: run { AppStart.report(test, "ptx-$what"); throw AssertionError("never showed $what") }

    /** The warm-up's exercises show once their files are in; "Downloading" goes away. */
    @Test
    fun warmUpShowsItsExercisesOnceTheirFilesArrive() {
        val test = openTest()
        val mcq = shown<McqFragment>(test, "warm-up mcq")
        // data is cast to McqData to read the question the server sent for the first warm-up item.
        assertEquals("Which word is a colour?", (mcq.data as McqData).questionText)
        // The download label must be hidden once the exercise shows, and the warm-up tip visible.
        assertFalse(test.findViewById<View>(R.id.download_tv).isShown)
        assertTrue(test.findViewById<View>(R.id.tv_warm_up_tip).isShown)

        // The option's text view is found inside the fragment's own view; the lookup is repeated
        // while the view is still null.
        var blue: View = AppStart.waitForValue("Blue") { mcq.view?.let { com.liulishuo.lingochamp.exercise.Lesson.findText(it, "Blue") } }!!
        // Climbs from the label to the first clickable ancestor, which is the view that reacts to
        // the tap.
        while (!blue.isClickable) blue = blue.parent as View
        blue.performClick()
        shown<SentenceRepetitionFragment>(test, "warm-up sr")
        // The download label stays hidden on the second warm-up item as well.
        assertFalse(test.findViewById<View>(R.id.download_tv).isShown)
        AppStart.report(test, "ptx-warm-up-sr")
    }

    @Before
    fun installScorerModel() = AppStart.installScorerModel()

    /**
     * After the warm-up the user takes the timed parts the server picks (grammar, then dialogue), sees each
     * part's result, checks the microphone, warms up to speak, repeats the spoken part's sentences and gets the report.
     */
    @Test
    fun takesTheTimedPartsToTheReport() {
        val test = openTest()
        Lesson.speak(2000)
        // seen collects one label per step acted on; last and acted are fragment identities, and
        // held counts polls on the current view.
        val seen = mutableListOf<String>()
        var last: Any? = null
        var acted: Any? = null
        var held = 0
        // A tap happens only on a shown, enabled view and returns true then, which lets callers
        // record the step only when it was really acted on; it also restarts held.
        fun tap(view: View?) = view?.takeIf { it.isShown && it.isEnabled }?.let { held = 0; it.performClick(); true } ?: false
        // held increases only while the view is shown; at the 100 ms poll step, more than 30 polls
        // is just over 3 s.
        fun heldOn(view: View) = view.isShown && ++held > 30    // shown for 3 s (e.g. while the user speaks)
        // Polls every 100 ms for up to 60 s; the loop ends once the block returns true.
        AppStart.waitFor("the report", 60_000, Duration.ofMillis(100)) {
            val shown = test.supportFragmentManager.findFragmentById(R.id.content_layout)
            val view = shown?.view
            // Reference comparison spots a new fragment even of the same class, and held starts
            // again for it.
            if (shown !== last) { last = shown; held = 0 }
            // acted stops a fragment from being handled twice; for example, a tapped MCQ is not
            // tapped again while its next item loads.
            if (shown != null && view != null && shown !== acted) when (shown) {
                is McqFragment -> (shown.data as McqData).let { d -> Lesson.findText(view, d.options.first { it.optionId == d.rightOptionId }.content) }
                    ?.let { var v: View = it; while (!v.isClickable) v = v.parent as View; v }?.takeIf { tap(it) }?.let { seen += "mcq ${shown.activityId}"; acted = shown }
                is SentenceRepetitionFragment -> view.findViewById<View>(com.liulishuo.lingochamp.exercise.R.id.recording_layout)
                    .takeIf { heldOn(it) && tap(it) }?.let { seen += "sr ${shown.activityId}"; acted = shown }
                is PTEndWarmUpFragment -> if (tap(view.findViewById(R.id.btn_1))) { seen += "warm-up end"; acted = shown }
                is PTEndMediaWarmUpFragment -> if (tap(view.findViewById(R.id.continue_tv))) { seen += "speaking warm-up end"; acted = shown }
                is PTPartResultFragment -> if (tap(view.findViewById(R.id.continue_tv))) { seen += "part ${shown.partNumber}"; acted = shown }
                is PTRecordTestFragment -> view.findViewById<android.widget.Button>(R.id.confirmButton).let { confirm -> when {
                    // When the confirm button shows the "sounds OK" string the microphone check is
                    // finished; only this tap is recorded as a step.
                    confirm.text.toString() == test.getString(R.string.pt_microphone_sounds_ok) -> if (tap(confirm)) { seen += "mic check"; acted = shown }
                    // Any other visible confirm text is tapped without a label, which moves the
                    // check on to recording.
                    confirm.isShown -> tap(confirm)
                    // Otherwise, after 3 s of recording, the waveform is tapped to stop it; this
                    // branch order means the OK check always wins.
                    heldOn(view.findViewById(R.id.recording_layout)) -> tap(view.findViewById(R.id.waveform_recording))
                } }
            }
            // The loop ends when the exercise activity finishes, which happens once the report is
            // opened.
            test.isFinishing
        } || run { AppStart.report(test, "ptx-stuck"); throw AssertionError("never reached the report; went through $seen") }
        // All right: the server's next items are harder (level 2 items first, then 3; tests.json), the last part ends it.
        assertEquals(listOf("mcq 9001", "sr 9002", "warm-up end", "mcq 1103", "mcq 1104", "mcq 1105", "mcq 1106", "part 1",
            "mcq 1205", "mcq 1206", "mcq 1203", "mcq 1204", "part 2", "mic check", "sr 9003", "speaking warm-up end", "sr 1305", "sr 1306"), seen)
        // first() picks the earliest Flutter page among the started intents.
        val report = AppStart.startedIntents().first { it.component?.className == CommonFlutterActivity::class.java.name }
        // The query is cut at '?', so for example "/pt_report?x=1" compares as "/pt_report".
        assertEquals("/pt_report", report.getStringExtra(BaseFlutterActivity.BUNDLE_PAGE_ROUTE)!!.substringBefore('?'))
    }

    /** Leaving the test from its stop button ends it and opens the report-a-problem page. */
    @Test
    fun leavingOpensTheExitReport() {
        val test = openTest()
        shown<McqFragment>(test, "warm-up mcq")
        // The stop control asks before leaving, so the exit button is taken from the latest
        // dialog.
        test.findViewById<View>(R.id.stop_view).performClick()
        val exit = AppStart.waitForValue("exit button") { org.robolectric.shadows.ShadowDialog.getLatestDialog()?.findViewById<View>(R.id.negative_tv) }!!
        exit.performClick()
        // Idle lets the exit's posted work finish before isFinishing is read.
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(test.isFinishing)
        val report = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(MoreReportActivity::class.java.name, report.component?.className)
        // The source extra must equal the exit-report enum ordinal; -1 is the default used when it
        // is absent.
        assertEquals(MoreSource.PT_EXIT_REPORT.ordinal, report.getIntExtra("EXTRA_SOURCE", -1))
        // Building the report activity from that intent checks it can start with those extras.
        Robolectric.buildActivity(MoreReportActivity::class.java, report).setup()
    }
}
