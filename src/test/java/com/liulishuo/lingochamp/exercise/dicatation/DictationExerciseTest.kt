package com.liulishuo.lingochamp.exercise.dicatation

import android.widget.EditText
import answer.AnswerModelHelper
import com.liulishuo.core_course.ActivityType
import com.liulishuo.core_course.Dictation
import com.liulishuo.core_course.PBCompActivity
import com.liulishuo.lingochamp.exercise.LessonHost
import com.liulishuo.lingochamp.exercise.LessonHost.Companion.activity
import com.liulishuo.lingochamp.exercise.LessonHost.Companion.audio
import com.liulishuo.lingochamp.exercise.LessonHost.Companion.picture
import com.liulishuo.lingochamp.exercise.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import testsupport.AppTestRunner

/** Job 4.13: typing the missing word heard and submitting is right; a misheard word is wrong. */
@RunWith(AppTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class DictationExerciseTest {
    private fun stem(text: String, checked: Boolean = false) = Dictation.Stem.Builder().text(text).checked(checked).build()
    private fun dictation(id: Long) = activity(id, ActivityType.Enum.DICTATION, PBCompActivity.Builder()
        .dictation(Dictation.Builder().picture_id("pic").dict_sentences(listOf(Dictation.DictSentence.Builder()
            .audio_id("s1").stems(listOf(stem("I"), stem("love", true), stem("music."))).build())).build()),
        audios = listOf(audio("s1", "work-1.wav", "I love music.")), pictures = listOf(picture("pic")))

    private fun type(host: LessonHost, word: String) {
        val fragment = host.shown!!
        LessonHost.pass(3)  // the sentence is heard before the word can be typed
        LessonHost.waitFor("word box") { fragment.view?.let { LessonHost.findView<EditText>(it) }?.takeIf { it.isShown && it.isEnabled } }
            .apply { requestFocus(); setText(word) }
        LessonHost.tapId(host, R.id.submit)
    }

    @Test
    fun typedWordHeardIsRightAndMisheardWordWrong() {
        val host = LessonHost.start(dictation(1), dictation(2))
        val first = LessonHost.next(host, null)
        type(host, "love")
        LessonHost.next(host, first)
        type(host, "live")

        assertEquals(listOf(true, false), LessonHost.answers(host, 2).map { AnswerModelHelper.isCorrect(it) })
    }
}
