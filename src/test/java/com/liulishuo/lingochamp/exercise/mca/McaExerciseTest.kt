/*
 * Answers two audio multiple-choice exercises. Each time it reads the right option's index from
 * the shown fragment's MCAData. It waits until the option view has three children, all enabled,
 * then clicks either the right option or the next one round.
 */
package com.liulishuo.lingochamp.exercise.mca

import com.liulishuo.core_course.ActivityType
import com.liulishuo.lingochamp.exercise.Lesson
import com.liulishuo.lingochamp.exercise.Lesson.shown
import com.liulishuo.lingochamp.lt.activity.LevelTestActivity
import com.liulishuo.lingochamp.exercise.base.entity.AudioOptionsView
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import testsupport.AppTestRunner

/** After the question and each audio option play, tapping the right option is right and another wrong. */
@RunWith(AppTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class McaExerciseTest {
    private fun tapOption(host: LevelTestActivity, right: Boolean) {
        val fragment = host.shown!!
        // The answer key comes from the fragment's data rather than from the screen, so the test
        // does not depend on what the options say.
        val rightIndex = (fragment.data as MCAData).rightOptionIndex
        // waitFor returns the AudioOptionsView only when it has exactly three children and each of
        // them is enabled.
        val options = Lesson.waitFor("options enabled") {
            fragment.view?.let { Lesson.findView<AudioOptionsView>(it) }
                ?.takeIf { v -> v.childCount == 3 && (0 until 3).all { v.getChildAt(it).isEnabled } }
        }
        // The wrong pick wraps round: with rightIndex 2, (2 + 1) % 3 = 0, so it is always another
        // of the three options.
        options.getChildAt(if (right) rightIndex else (rightIndex + 1) % 3).performClick()
    }

    @Test
    fun rightAudioOptionIsRightAndAnotherWrong() {
        val host = Lesson.open(ActivityType.Enum.MULTI_CHOICE_QUESTION_6.value)
        val first = Lesson.next(host, null)
        tapOption(host, true)
        Lesson.next(host, first)
        tapOption(host, false)

        assertEquals(listOf(100, 0), Lesson.scores(host))
    }
}
