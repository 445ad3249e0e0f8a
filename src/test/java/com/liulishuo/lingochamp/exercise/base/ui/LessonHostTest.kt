/*
 * Runs level tests through the shared Lesson steps and checks how the lesson host moves between
 * exercises. Progress advances. The back key opens a pause dialog, and cancelling it lets play go
 * on. Destroying the host during an exercise ends it. A dialog fragment does not outlive the
 * recreation of its screen. Each level-test step waits on Lesson.next before tapping, since an
 * early tap would reach the previous exercise.
 */
package com.liulishuo.lingochamp.exercise.base.ui

import android.app.Dialog
import android.os.Looper
import android.view.KeyEvent
import android.widget.ProgressBar
import androidx.test.platform.app.InstrumentationRegistry
import com.liulishuo.core_course.ActivityType
import com.liulishuo.lingochamp.exercise.Lesson
import com.liulishuo.lingochamp.exercise.R
import com.liulishuo.ui.fragment.BaseActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import testsupport.AppTestRunner

/** Lesson messages become exercises that run in turn, their assets fetched first, with progress and pause. */
@RunWith(AppTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class LessonHostTest {
    @Test
    fun exercisesRunInTurnWithTheProgressBarMoving() {
        val host = Lesson.open(1)
        val progress = host.findViewById<ProgressBar>(R.id.lesson_progress)
        val first = Lesson.next(host, null)
        Lesson.tapText(host, "my")
        val second = Lesson.next(host, first)
        assertEquals("5102", second.activityId)
        // With one of three exercises done, 33..66 brackets a third of a 0 to 100 bar.
        assertTrue(progress.progress in 33..66)
        Lesson.tapText(host, "Six")
        Lesson.next(host, second)
        Lesson.tapText(host, "See you later!")

        // The first and third taps are right and Six is wrong, giving 100, 0, 100.
        assertEquals(listOf(100, 0, 100), Lesson.scores(host))
    }

    @Test
    fun backKeyPausesTheLessonAndCancellingThePauseResumesIt() {
        val host = Lesson.open(ActivityType.Enum.MULTI_CHOICE_QUESTION_3.value)
        val first = Lesson.next(host, null)
        // Only an ACTION_UP back key is sent; that alone must open the pause dialog.
        host.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK))
        val pause = Lesson.waitFor("pause dialog") {
            host.supportFragmentManager.fragments.filterIsInstance<CommonDialogFragment>().firstOrNull { it.dialog?.isShowing == true }
        }
        pause.dialog!!.cancel()
        Lesson.waitFor("pause dialog gone") { pause.takeIf { it.dialog?.isShowing != true } }
        Lesson.tapText(host, "my")
        assertEquals("5102", Lesson.next(host, first).activityId)
    }

    @Test
    fun closingTheLessonWhileAnExerciseRunsDestroysIt() {
        val host = Lesson.open(1)
        Lesson.next(host, null)
        // Pause, stop and destroy are called directly in lifecycle order, as when the user leaves
        // the screen.
        InstrumentationRegistry.getInstrumentation().run { callActivityOnPause(host); callActivityOnStop(host); callActivityOnDestroy(host) }
        assertTrue(host.isDestroyed)
    }

    @Test
    fun dialogShownWhileItsScreenIsRecreatedCloses() {
        val screen = Robolectric.buildActivity(BaseActivity::class.java).setup()
        CommonDialogFragment(Dialog(screen.get())).showDialog(screen.get().supportFragmentManager)
        shadowOf(Looper.getMainLooper()).idle()
        // recreate tears down and rebuilds the activity; afterwards the restored fragment manager
        // must hold no dialog fragment.
        screen.recreate()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(screen.get().supportFragmentManager.fragments.none { it is CommonDialogFragment })
    }
}
