/*
 * Covers the picture multiple-choice exercise at two levels. The level-test test looks up a
 * picture by resourceId in the fragment's MCPData and clicks the PictureOptionsView child at that
 * index. The other two tests build a lone MCPPicture and check its wrong mark and its animate-out
 * callback.
 */
package com.liulishuo.lingochamp.exercise.mcp

import android.view.View
import anim.AnimUtils
import com.liulishuo.core_course.ActivityType
import com.liulishuo.lingochamp.exercise.Lesson
import com.liulishuo.lingochamp.exercise.R
import com.liulishuo.lingochamp.exercise.Lesson.shown
import com.liulishuo.lingochamp.lt.activity.LevelTestActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import testsupport.AppTestRunner

/** After the question audio, tapping the right picture is marked right and another picture wrong. */
@RunWith(AppTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class McpExerciseTest {
    private fun tapPicture(host: LevelTestActivity, resourceId: String) {
        val fragment = host.shown!!
        // Child order in the view is taken to follow MCPData.options, so the index found here is
        // the child to click.
        val index = (fragment.data as MCPData).options.indexOfFirst { it.resourceId == resourceId }
        val options = Lesson.waitFor("enabled pictures") {
            // Waiting for a shown view with three children means the pictures are in place before
            // one is clicked.
            fragment.view?.let { Lesson.findView<PictureOptionsView>(it) }?.takeIf { it.isShown && it.childCount == 3 }
        }
        options.getChildAt(index).performClick()
    }

    @Test
    fun rightPictureIsMarkedRightAndWrongPictureWrong() {
        val host = Lesson.open(ActivityType.Enum.MULTI_CHOICE_PICTURE_1.value)
        val first = Lesson.next(host, null)
        // "cat" answers the first exercise and scores 100; "cup" in the second scores 0.
        tapPicture(host, "cat")
        Lesson.next(host, first)
        tapPicture(host, "cup")

        assertEquals(listOf(100, 0), Lesson.scores(host))
    }

    @Test
    fun pictureMarkedWrongShowsItsMark() {
        val picture = MCPPicture(RuntimeEnvironment.getApplication())
        picture.markWrong()

        // right_iv is the mark view; after markWrong it must be visible at full alpha.
        val mark = picture.findViewById<View>(R.id.right_iv)
        assertEquals(listOf(View.VISIBLE, 1f), listOf(mark.visibility, mark.alpha))
    }

    @Test
    fun pictureAnimatedOutRunsItsEndCallback() {
        var ended = false
        // The end callback only sets a flag; the wait below polls for it.
        MCPPicture(RuntimeEnvironment.getApplication()).animateOut { ended = true }

        // The app's springs are shared, so they must come to rest too before the next test.
        Lesson.waitFor("the end of animating out", 5) { ended.takeIf { it && AnimUtils.springSystem().isIdle } }
    }
}
