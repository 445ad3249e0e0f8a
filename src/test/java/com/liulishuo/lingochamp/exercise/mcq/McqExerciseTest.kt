/*
 * Holds two tests. The first runs an MCQ level test through Lesson, checking the first exercise's
 * id and then tapping "my" and "Six" to get scores of 100 and 0. The second drives
 * PictureGroupLayout directly, adding images across two measure and layout passes in the same 1080
 * × 600 bounds.
 */
package com.liulishuo.lingochamp.exercise.mcq

import android.view.View.MeasureSpec
import android.widget.ImageView
import com.liulishuo.core_course.ActivityType
import com.liulishuo.lingochamp.exercise.Lesson
import com.liulishuo.lingochamp.exercise.base.entity.view.PictureGroupLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import testsupport.AppTestRunner

/** An MCQ from a lesson message is shown in the level test; the right option is marked right, a wrong one wrong. */
@RunWith(AppTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class McqExerciseTest {
    @Test
    fun rightOptionIsMarkedRightAndWrongOptionWrong() {
        val host = Lesson.open(ActivityType.Enum.MULTI_CHOICE_QUESTION_3.value)
        val first = Lesson.next(host, null)
        // Checking the id ties the answers below to a known exercise: "my" is the right option of
        // activity 5101.
        assertEquals("5101", first.activityId)
        Lesson.tapText(host, "my")
        Lesson.next(host, first)
        Lesson.tapText(host, "Six")

        assertEquals(listOf(100, 0), Lesson.scores(host))
    }

    @Test
    fun picturesAddedInTheSameBoundsAreLaidOut() {
        val app = RuntimeEnvironment.getApplication()
        // Three ImageViews are added as children first, so the images added later have views to go
        // into.
        val group = PictureGroupLayout(app, null).apply { repeat(3) { addView(ImageView(app)) } }
        val width = MeasureSpec.makeMeasureSpec(1080, MeasureSpec.EXACTLY)
        val height = MeasureSpec.makeMeasureSpec(600, MeasureSpec.EXACTLY)
        // First one image and a pass at 1080 × 600, then two more images and a second pass with
        // the same bounds.
        group.addImage("empty")
        group.updateImages()
        group.measure(width, height)
        group.layout(0, 0, 1080, 600)
        group.addImage("empty")
        group.addImage("empty")
        group.updateImages()
        group.measure(width, height)
        group.layout(0, 0, 1080, 600)

        // Children 0 and 1 both have a width above zero, which shows the second pass laid them out
        // even though the bounds did not change.
        assertTrue(group.getChildAt(0).width > 0 && group.getChildAt(1).width > 0)
    }
}
