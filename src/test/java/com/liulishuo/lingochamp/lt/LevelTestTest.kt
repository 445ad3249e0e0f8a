/*
 * Signs in, grants record-audio permission, opens home's Flutter activity and sends the level-test
 * link from its Dart side. It checks that the entrance opens and that tapping start opens the test
 * showing part 1's first multiple-choice question. A report is saved at both screens.
 */
package com.liulishuo.lingochamp.lt

import android.Manifest
import android.os.Looper
import android.view.View
import com.liulishuo.flutter_center.DartSide
import com.liulishuo.flutter_center.base.BaseFlutterActivity
import com.liulishuo.lingochamp.exercise.mcq.McqData
import com.liulishuo.lingochamp.exercise.mcq.McqFragment
import com.liulishuo.lingochamp.lt.activity.LevelTestActivity
import com.liulishuo.lingochamp.lt.activity.LevelTestEnterActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import testsupport.AppStart
import testsupport.AppTestRunner
import java.time.Duration

/** The level test, reached from the home page's Flutter link as the premium course opens it. */
@RunWith(AppTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class LevelTestTest {

    /** The link opens the entrance; start opens the test on part 1's first exercise. */
    @Test
    fun linkOpensEntranceAndStartShowsTheFirstExercise() {
        AppStart.signIn()
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO)
        val home = AppStart.launch("lt-home") as BaseFlutterActivity
        DartSide(home).goLink("lingochamp://navigate/internal/pc_level_test?level_id=pc-level-2&level=2&star_count=3")
        // Uses `AppStart.next`'s default wait, where the result-screen tests pass 20 s and 200 ms
        // explicitly.
        val enter = AppStart.next(LevelTestEnterActivity::class.java)
        AppStart.report(enter, "lt-enter")

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)) // taps within 600 ms of the start are dropped
        enter.findViewById<View>(R.id.btn_start).performClick()
        // A second idle lets the start tap's navigation run before the test activity is looked up.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        val test = AppStart.next(LevelTestActivity::class.java)
        // Polls every 100 ms. If nothing comes back, it saves a report and throws a readable error
        // instead of failing later on a null.
        val first = AppStart.waitForValue("first-mcq", step = Duration.ofMillis(100)) {
            test.supportFragmentManager.findFragmentById(com.liulishuo.lingochamp.exercise.R.id.content_layout) as? McqFragment
        } ?: run { AppStart.report(test, "lt-first-mcq"); throw AssertionError("never showed first-mcq") }
        assertEquals("This is ___ brother.", (first.data as McqData).questionText)
        AppStart.report(test, "lt-first-mcq")
    }
}
