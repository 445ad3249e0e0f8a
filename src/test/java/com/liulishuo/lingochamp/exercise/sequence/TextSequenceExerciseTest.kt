package com.liulishuo.lingochamp.exercise.sequence

import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import com.liulishuo.core_course.ActivityType
import com.liulishuo.lingochamp.exercise.Lesson
import com.liulishuo.lingochamp.exercise.Lesson.shown
import com.liulishuo.lingochamp.lt.activity.LevelTestActivity
import com.liulishuo.lingochamp.exercise.R
import com.liulishuo.lingochamp.exercise.sequence.view.DragLinearLayout
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import testsupport.AppTestRunner

/** Pieces dragged into their order are right (indexes ascend); left out of order they are wrong. */
@RunWith(AppTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class TextSequenceExerciseTest {
    /** Drags the card at [from] down past its neighbour, as a finger would, once the cards may be moved (submit shown). */
    private fun dragDown(host: LevelTestActivity, from: Int) {
        val layout = Lesson.waitFor("cards movable") {
            host.shown?.view?.takeIf { it.findViewById<View>(R.id.text_sequence_submit).isShown }
                ?.findViewById<DragLinearLayout>(R.id.text_sequence_dragLinearLayout)?.takeIf { it.childCount == 3 }
        }
        val card = layout.getChildAt(from)
        val x = card.left + card.width / 2f
        var y = card.top + card.height / 2f
        val t = SystemClock.uptimeMillis()
        fun send(action: Int) = MotionEvent.obtain(t, SystemClock.uptimeMillis(), action, x, y, 0).also { layout.dispatchTouchEvent(it); it.recycle() }
        send(MotionEvent.ACTION_DOWN)
        repeat(12) { y += card.height / 8f; send(MotionEvent.ACTION_MOVE) }
        send(MotionEvent.ACTION_UP)
        Lesson.pass(1)  // the cards settle in their new places
    }

    @Test
    fun piecesInOrderAreRightAndOutOfOrderWrong() {
        val host = Lesson.open(ActivityType.Enum.TEXT_SEQUENCE.value)
        val first = Lesson.next(host, null)
        dragDown(host, 1)   // "Have breakfast." below "Go to work."
        dragDown(host, 1)   // and back
        Lesson.tapId(host, R.id.text_sequence_submit)
        Lesson.next(host, first)
        dragDown(host, 0)   // "Wake up." below "Have breakfast."
        Lesson.tapId(host, R.id.text_sequence_submit)

        assertEquals(listOf(100, 0), Lesson.scores(host))
    }
}
