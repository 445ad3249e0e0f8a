/*
 * Drives the sentence-fragments exercise on a level-test screen and checks how the flow layout
 * wraps rows. The first test reads the two phrase texts in child order and drags the first phrase
 * to the end whenever the order is not the wanted one. It does this once to reach sentence order
 * and once to break it, submitting after each, and expects scores 100 then 0. The second test
 * measures a bare FlowLayout with two 40 px children and a 30 px right padding, and checks that
 * the second child stays on the first row.
 */
package com.liulishuo.lingochamp.exercise.sentencefragments

import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.View.MeasureSpec
import android.widget.TextView
import com.liulishuo.core_course.ActivityType
import com.liulishuo.lingochamp.exercise.Lesson
import com.liulishuo.lingochamp.exercise.Lesson.shown
import com.liulishuo.lingochamp.lt.activity.LevelTestActivity
import com.liulishuo.lingochamp.exercise.R
import com.liulishuo.lingochamp.exercise.base.ui.FlowLayout
import com.liulishuo.lingochamp.exercise.base.ui.view.widget.SentenceFlowLayout
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import testsupport.AppTestRunner

/** Phrases dragged into the sentence's order and submitted are right; left out of order they are wrong. */
@RunWith(AppTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class SentenceFragmentsExerciseTest {
    /**
     * The sentence order. With two phrases, moving the first to the end reverses the list, so one
     * drag turns either order into the other.
     */
    private val phrases = listOf("I drink", "green tea")

    /** The phrases as the screen shows them, once they may be moved. */
    private fun shown(host: LevelTestActivity): Pair<SentenceFlowLayout, List<String>> {
        Lesson.pass(2)  // the phrases come in before they can be moved
        val layout = Lesson.waitFor("phrases") { host.shown?.view?.findViewById<SentenceFlowLayout>(R.id.sentence_layout)?.takeIf { it.childCount == 2 } }
        // Texts are read by child index, so the list follows the layout's child order, which is
        // what the asserts compare against phrases.
        return layout to (0 until layout.childCount).map { (layout.getChildAt(it) as TextView).text.toString() }
    }

    /** Drags the first phrase below the others, as a finger would: it goes to the end. */
    private fun dragFirstToEnd(layout: SentenceFlowLayout) {
        val card = layout.getChildAt(0)
        val x = card.left + card.width / 2f
        var y = card.top + card.height / 2f
        val t = SystemClock.uptimeMillis()
        // Every event shares down time t and reads x and y when it is sent, so each move carries
        // the y updated just before it.
        fun send(action: Int) = MotionEvent.obtain(t, SystemClock.uptimeMillis(), action, x, y, 0).also { layout.dispatchTouchEvent(it); it.recycle() }
        send(MotionEvent.ACTION_DOWN)
        // Ten steps of half a card height move the finger five card heights below where it
        // started.
        repeat(10) { y += card.height / 2f; send(MotionEvent.ACTION_MOVE) }
        send(MotionEvent.ACTION_UP)
        Lesson.pass(1)
    }

    @Test
    fun phrasesInOrderAreRightAndOutOfOrderWrong() {
        val host = Lesson.open(ActivityType.Enum.SENTENCE_FRAGMENTS.value)
        val first = Lesson.next(host, null)
        shown(host).let { (layout, texts) -> if (texts != phrases) dragFirstToEnd(layout) }
        assertEquals(phrases, shown(host).second)
        Lesson.tapId(host, R.id.submit_text)
        Lesson.next(host, first)
        // The reverse of the first exercise: it drags only when the phrases already read in
        // sentence order, so the submitted order is wrong.
        shown(host).let { (layout, texts) -> if (texts == phrases) dragFirstToEnd(layout) }
        assertEquals(phrases.reversed(), shown(host).second)
        Lesson.tapId(host, R.id.submit_text)

        assertEquals(listOf(100, 0), Lesson.scores(host))
    }

    @Test
    fun wrapContentRowWithWideRightPaddingStaysOnOneRow() {
        val app = RuntimeEnvironment.getApplication()
        val layout = FlowLayout(app, null).apply {
            setPadding(0, 0, 30, 0)  // wider than the 10 px between children
            repeat(2) { addView(View(app), 40, 40) }
        }
        layout.measure(MeasureSpec.makeMeasureSpec(200, MeasureSpec.AT_MOST), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED))
        layout.layout(0, 0, layout.measuredWidth, layout.measuredHeight)

        // A top of 0 for child 1 means the 30 px right padding did not push the second child onto
        // a new row.
        assertEquals(0, layout.getChildAt(1).top)
    }
}
