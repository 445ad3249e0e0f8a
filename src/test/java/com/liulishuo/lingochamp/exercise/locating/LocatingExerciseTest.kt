package com.liulishuo.lingochamp.exercise.locating

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import answer.AnswerModelHelper
import com.liulishuo.core_course.ActivityType
import com.liulishuo.core_course.Locating
import com.liulishuo.core_course.PBCompActivity
import com.liulishuo.core_course.Passage
import com.liulishuo.lingochamp.exercise.LessonHost
import com.liulishuo.lingochamp.exercise.LessonHost.Companion.activity
import com.liulishuo.lingochamp.exercise.LessonHost.Companion.audio
import com.liulishuo.lingochamp.exercise.R
import com.liulishuo.lingochamp.exercise.base.ui.view.widget.SelectionFlowLayout
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import testsupport.AppTestRunner

/** Job 4.10: after the audio question, tapping the sentence that answers it and submitting is right; another is wrong. */
@RunWith(AppTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class LocatingExerciseTest {
    private fun sentence(text: String, checked: Boolean = false) = Passage.Sentence.Builder().text(text).checked(checked).build()
    private fun locating(id: Long) = activity(id, ActivityType.Enum.LOCATING, PBCompActivity.Builder()
        .locating(Locating.Builder().audio_id("q").passage(Passage.Builder().paragraphs(listOf(
            Passage.Paragraph.Builder().sentences(listOf(sentence("Tom went to the market."),
                sentence("He bought some apples.", true), sentence("Then he went home."))).build())).build()).build()),
        audios = listOf(audio("q", "travel-1.wav", "What did Tom buy?")))

    /** Taps away the "tap the sentence" tip the screen opens with, then answers by tapping the sentence and submit. */
    private fun answer(host: LessonHost, sentence: String) {
        val tip = LessonHost.waitFor("tip") { ShadowDialog.getLatestDialog()?.takeIf { it.isShowing } }
        LessonHost.findView<TextView>(tip.window!!.decorView)!!.performClick()
        LessonHost.pass(2)  // the question is heard
        // A sentence may wrap over two lines (two pieces): tap its first piece.
        LessonHost.waitFor("sentence '$sentence'") { host.shown?.view?.let { piece(it, sentence) } }.performClick()
        LessonHost.tapId(host, R.id.submit_text)
    }

    private fun piece(view: View, sentence: String): View? {
        if (view is SelectionFlowLayout.SelectionTextView && view.isShown && view.text.isNotBlank() && sentence.startsWith(view.text.toString())) return view
        if (view is ViewGroup) for (i in 0 until view.childCount) piece(view.getChildAt(i), sentence)?.let { return it }
        return null
    }

    @Test
    fun answeringSentenceIsRightAndAnotherWrong() {
        val host = LessonHost.start(locating(1), locating(2))
        val first = LessonHost.next(host, null)
        answer(host, "He bought some apples.")
        LessonHost.next(host, first)
        answer(host, "Then he went home.")

        assertEquals(listOf(true, false), LessonHost.answers(host, 2).map { AnswerModelHelper.isCorrect(it) })
    }
}
