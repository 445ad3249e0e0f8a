/*
 * Takes a signed-in learner from the home Flutter link to the level-test entrance and answers part
 * 1 correctly; this shared path is `answerPartOne`. The tests then use the part-2 transition's
 * "continue later" button in three ways. Declining the confirm dialog leads to the result screen
 * and a `LevelTestFinishedEvent`. Opening the confirm dialog alone shows its texts. Accepting it
 * returns to the entrance for part 2. `waitFor` wraps the app's wait with a 20 s limit and saves a
 * report before failing. Only the first test registers on EventBus, so `finished` fills only
 * there.
 */
package com.liulishuo.lingochamp.lt

import android.Manifest
import android.app.Activity
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.liulishuo.flutter_center.DartSide
import com.liulishuo.flutter_center.base.BaseFlutterActivity
import com.liulishuo.lingochamp.exercise.mcq.McqData
import com.liulishuo.lingochamp.exercise.mcq.McqFragment
import com.liulishuo.lingochamp.lt.activity.LevelTestActivity
import com.liulishuo.lingochamp.lt.activity.LevelTestEnterActivity
import com.liulishuo.lingochamp.lt.activity.LevelTestResultActivity
import com.liulishuo.lingochamp.lt.fragment.LTTransitionDialogFragment
import course.model.LevelTestFinishedEvent
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import testsupport.AppStart
import testsupport.AppTestRunner
import java.time.Duration

/** The level-test result, reached as a learner gets there: home link, part 1, then report without speaking. */
@RunWith(AppTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class LevelTestResultTest {
    /**
     * Filled by `onFinished` while this test object is registered on the default EventBus.
     */
    private val finished = mutableListOf<LevelTestFinishedEvent>()

    @Subscribe
    fun onFinished(event: LevelTestFinishedEvent) {
        finished += event
    }

    /**
     * Polls every 200 ms for up to 20 000 ms. If no value arrives, it saves a report named "ltr-"
     * plus `what` and throws, so the cause is easy to find.
     */
    private fun <T : Any> waitFor(activity: Activity, what: String, get: () -> T?): T =
        AppStart.waitForValue(what, 20_000, Duration.ofMillis(200), get) ?: run { AppStart.report(activity, "ltr-$what"); throw AssertionError("never: $what") }

    private fun texts(v: View): List<String> = when {
        // `isShown` also requires every ancestor to be visible, so texts inside a hidden container
        // are left out.
        !v.isShown -> emptyList()
        v is TextView -> listOf(v.text.toString())
        v is ViewGroup -> (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
        else -> emptyList()
    }

    /** Opens the level test from the home link and answers part 1 right; gives its part-2 transition. */
    private fun answerPartOne(): LTTransitionDialogFragment {
        AppStart.signIn()
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO)
        val home = AppStart.launch("ltr-home") as BaseFlutterActivity
        DartSide(home).goLink("lingochamp://navigate/internal/pc_level_test?level_id=pc-level-2&level=2&star_count=3")
        // One second of main-looper time lets the link's navigation run and moves the clock past
        // the start button's 600 ms tap guard.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        val enter = AppStart.next(LevelTestEnterActivity::class.java, 20_000, Duration.ofMillis(200))
        enter.findViewById<View>(R.id.btn_start).performClick()
        val test = AppStart.next(LevelTestActivity::class.java, 20_000, Duration.ofMillis(200))

        // Maps each question's text to its right answer. `getValue` throws on a question that is
        // not listed, which fails the test.
        val right = mapOf("This is ___ brother." to "my", "What comes after seven?" to "Eight", "\"Goodbye!\" - \"___\"" to "See you later!")
        val seen = mutableSetOf<McqFragment>()
        // Each poll answers the multiple-choice fragment that is currently in `content_layout`,
        // then returns the transition dialog if it is showing. Polling therefore goes on until all
        // questions are answered and the dialog appears.
        val transition = waitFor(test, "transition") {
            val mcq = test.supportFragmentManager.findFragmentById(com.liulishuo.lingochamp.exercise.R.id.content_layout) as? McqFragment
            // `seen.add` is false for a fragment already answered, so a question still on screen
            // from the last poll is not tapped twice. A null view means it is not ready yet.
            if (mcq?.view != null && seen.add(mcq)) {
                var v: View = com.liulishuo.lingochamp.exercise.Lesson.findText(mcq.requireView(), right.getValue((mcq.data as McqData).questionText!!))!!
                // The answer text itself may not be clickable; its nearest clickable ancestor
                // takes the tap.
                while (!v.isClickable) v = v.parent as View
                v.performClick()
            }
            test.supportFragmentManager.findFragmentByTag("LTTransitionDialog") as? LTTransitionDialogFragment
        }
        // Three distinct fragments means each question came in a fragment of its own.
        assertEquals(3, seen.size)
        return transition
    }

    /** After part 1, skipping the speaking part uploads the result and shows it on the result screen. */
    @Test
    fun skippingPartTwoShowsTheResult() {
        // Registered before the flow starts so the finished event cannot be posted before anyone
        // listens.
        EventBus.getDefault().register(this)
        val transition = answerPartOne()
        transition.requireView().findViewById<View>(R.id.btn_continue_later).performClick()
        // In the confirm dialog, the negative choice goes on to the result instead of leaving part
        // 2 for later.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.negative_tv).performClick()

        val result = AppStart.next(LevelTestResultActivity::class.java, 20_000, Duration.ofMillis(200))
        val shown = texts(result.window.decorView)
        AppStart.report(result, "ltr-result")
        assertTrue(shown.toString(), "Level 2" in shown)
        // The score shown must be the one passed in the intent. The default of -1 would only match
        // if the screen showed "-1".
        assertTrue(shown.toString(), result.intent.getIntExtra("score", -1).toString() in shown)
        // Exactly one finished event, and it asks to go on.
        assertEquals(listOf(true), finished.map { it.goNext })
        EventBus.getDefault().unregister(this)
    }

    /** Tapping continue later asks first: the confirm dialog shows its title and its subtitle. */
    @Test
    fun continuingLaterAsksWithTitleAndSubtitle() {
        answerPartOne().requireView().findViewById<View>(R.id.btn_continue_later).performClick()
        val dialog = ShadowDialog.getLatestDialog()
        val shown = texts(dialog.window!!.decorView)
        assertTrue(shown.toString(), dialog.context.getString(R.string.skip_recording_title) in shown)
        assertTrue(shown.toString(), dialog.context.getString(R.string.skip_recording_lt_subtitle) in shown)
    }

    /** Continuing later returns to the entrance for part 2: its texts and the continue button show. */
    @Test
    fun continuingLaterShowsThePartTwoEntrance() {
        answerPartOne().requireView().findViewById<View>(R.id.btn_continue_later).performClick()
        // Here the positive choice accepts continuing later, the opposite of the negative choice
        // in the first test.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.positive_tv).performClick()

        val enter = AppStart.next(LevelTestEnterActivity::class.java, 20_000, Duration.ofMillis(200))
        // Runs pending main-looper work so the entrance has set its texts before they are read.
        shadowOf(Looper.getMainLooper()).idle()
        val shown = texts(enter.window.decorView)
        AppStart.report(enter, "lt-enter-part2")
        for (id in listOf(R.string.lt_enter_desc_1_part2, R.string.lt_enter_desc_2_part2, R.string.lt_continue_test)) {
            assertTrue(shown.toString(), enter.getString(id) in shown)
        }
    }
}
