/*
 * Holds two tests of the click-and-drag fill exercise. The first runs a level test through Lesson,
 * tapping a word and then submit_view for each of two exercises. The second builds a
 * FillAnswerAreaView directly in a bare AppCompatActivity. It fills the view's two gaps with one
 * right option and one wrong option, plays the feedback and checks that the wrong gap ends up on
 * screen.
 */
package com.liulishuo.lingochamp.exercise.fill

import android.graphics.Rect
import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import app.util.childViews
import com.liulishuo.core_course.ActivityType
import com.liulishuo.lingochamp.exercise.Lesson
import com.liulishuo.lingochamp.exercise.R
import com.liulishuo.lingochamp.exercise.fill.widget.FillAnswerAreaView
import com.liulishuo.lingochamp.exercise.fill.widget.FillSubjectLayout
import com.liulishuo.lingochamp.exercise.fill.widget.FillAnswerAreaView.ClickAndDragInfo
import com.liulishuo.lingochamp.exercise.fill.widget.FillWordView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import testsupport.AppTestRunner
import java.time.Duration

/** Tapping the right word into the gap and submitting is right; another word is wrong. */
@RunWith(AppTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class FillExerciseTest {
    @Test
    fun rightWordInTheGapIsRightAndAnotherWrong() {
        val host = Lesson.open(ActivityType.Enum.CLICK_AND_DRAG.value)
        val first = Lesson.next(host, null)
        // Tapping the word by its text is enough; no dragging is needed before submit.
        Lesson.tapText(host, "like")
        Lesson.tapId(host, R.id.submit_view)
        Lesson.next(host, first)
        Lesson.tapText(host, "hates")
        Lesson.tapId(host, R.id.submit_view)

        assertEquals(listOf(100, 0), Lesson.scores(host))
    }

    /** In a long sentence whose first gap is right and last gap wrong, the feedback brings the wrong gap into view. */
    @Test
    fun feedbackScrollsToTheWrongGap() {
        // A plain AppCompatActivity hosts the view, so no lesson state is set up around it.
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val area = FillAnswerAreaView(activity, Robolectric.buildAttributeSet().build())
        activity.setContentView(area)
        // A Word marked true is a gap: "I" first, then 200 plain words, then "you".
        val words = listOf(ClickAndDragInfo.Word("I", true)) + (1..200).map { ClickAndDragInfo.Word("word", false) } +
            ClickAndDragInfo.Word("you", true)
        // The option list adds "we" beyond the two gap words, giving a wrong choice to place
        // later; the second argument is left empty.
        area.setData(ClickAndDragInfo(words, emptyList(), arrayListOf("I", "you", "we")))
        // Idling the main looper for 100 ms lets posted layout work run, so the gap views exist
        // before they are looked up.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        // Only FillWordView children with type 1 are kept. With the word list above this gives two
        // views in sentence order: gaps[0] for "I" and gaps[1] for "you".
        val gaps = area.findViewById<FillSubjectLayout>(R.id.subject_layout).childViews()
            .map { it as FillWordView }.filter { it.type == 1 }.toList()
        gaps[0].showOption("I")
        // Putting "we" where "you" belongs makes the last gap, 201 words from the first, the only
        // wrong one.
        gaps[1].showOption("we")

        area.playFeedback {}
        // A further second of idle time lets the feedback and any scroll it starts finish.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))

        // getLocalVisibleRect returns true only if some part of the view is visible, so this fails
        // if the 200 filler words keep the last gap off screen.
        assertTrue(gaps[1].getLocalVisibleRect(Rect()))
    }
}
