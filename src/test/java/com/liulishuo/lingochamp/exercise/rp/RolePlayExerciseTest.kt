package com.liulishuo.lingochamp.exercise.rp

import com.liulishuo.core_course.ActivityType
import com.liulishuo.lingochamp.exercise.Lesson
import com.liulishuo.lingochamp.exercise.R
import com.liulishuo.lingochamp.exercise.Lesson.shown
import com.liulishuo.lingochamp.lt.activity.LevelTestActivity
import android.view.View
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import testsupport.AppTestRunner

/** In a two-speaker dialogue the user records their own line; it is scored, a spoken line passes, silence fails. */
@RunWith(AppTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class RolePlayExerciseTest {
    /** The user's line comes up (either speaker may be the user's); recording starts by itself, the user speaks or not and taps to stop. */
    private fun sayOwnLine(host: LevelTestActivity, voiceMillis: Int) {
        Lesson.speak(voiceMillis)
        Lesson.waitFor("recording") { host.shown?.view?.findViewById<View>(R.id.recording_layout)?.takeIf { it.isShown } }
        Lesson.pass(3)
        Lesson.tapId(host, R.id.recording_layout)
    }

    @Test
    fun spokenOwnLinePassesAndSilenceFails() {
        val host = Lesson.open(ActivityType.Enum.ROLE_PLAY.value)
        val first = Lesson.next(host, null)
        sayOwnLine(host, 2000)
        Lesson.next(host, first)
        sayOwnLine(host, 0)

        assertEquals(listOf(100, 0), Lesson.scores(host))
    }
}
