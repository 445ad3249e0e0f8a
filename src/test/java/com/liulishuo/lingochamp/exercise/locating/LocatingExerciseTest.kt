package com.liulishuo.lingochamp.exercise.locating

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.liulishuo.core_course.ActivityType
import com.liulishuo.lingochamp.exercise.Lesson
import com.liulishuo.lingochamp.exercise.Lesson.shown
import com.liulishuo.lingochamp.lt.activity.LevelTestActivity
import com.liulishuo.lingochamp.exercise.R
import com.liulishuo.lingochamp.exercise.base.ui.view.widget.SelectionFlowLayout
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import testsupport.AppTestRunner

/** After the audio question, tapping the sentence that answers it and submitting is right; another is wrong. */
@RunWith(AppTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class LocatingExerciseTest {
    /** Taps away the "tap the sentence" tip the screen opens with, then answers by tapping the sentence and submit. */
    private fun answer(host: LevelTestActivity, sentence: String) {
        val tip = Lesson.waitFor("tip") { ShadowDialog.getLatestDialog()?.takeIf { it.isShowing } }
        Lesson.findView<TextView>(tip.window!!.decorView)!!.performClick()
        Lesson.pass(2)  // the question is heard
        // A sentence may wrap over two lines (two pieces): tap its first piece.
        Lesson.waitFor("sentence '$sentence'") { host.shown?.view?.let { piece(it, sentence) } }.performClick()
        Lesson.tapId(host, R.id.submit_text)
    }

    private fun piece(view: View, sentence: String): View? {
        if (view is SelectionFlowLayout.SelectionTextView && view.isShown && view.text.isNotBlank() && sentence.startsWith(view.text.toString())) return view
        if (view is ViewGroup) for (i in 0 until view.childCount) piece(view.getChildAt(i), sentence)?.let { return it }
        return null
    }

    @Test
    fun answeringSentenceIsRightAndAnotherWrong() {
        val host = Lesson.open(ActivityType.Enum.LOCATING.value)
        val first = Lesson.next(host, null)
        answer(host, "He bought some apples.")
        Lesson.next(host, first)
        answer(host, "Then he went home.")

        assertEquals(listOf(100, 0), Lesson.scores(host))
    }
}
