/*
 * Opens the level test for the video presentation type and checks only that the first exercise
 * shown is a PresentVideoFragment; playback is not checked.
 */
package com.liulishuo.lingochamp.exercise.present

import com.liulishuo.core_course.ActivityType
import com.liulishuo.lingochamp.exercise.Lesson
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import testsupport.AppTestRunner

/** A video presentation from the level test opens on its video. */
@RunWith(AppTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class PresentVideoExerciseTest {
    @Test
    fun videoPresentationOpens() {
        val host = Lesson.open(ActivityType.Enum.PRES_VIDEO.value)
        // Passing null as the previous exercise asks Lesson for the first one, as in the other
        // exercise tests.
        assertTrue(Lesson.next(host, null) is PresentVideoFragment)
    }
}
