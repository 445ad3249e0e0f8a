package com.liulishuo.lingochamp.exercise.base.ui

import android.view.KeyEvent
import android.view.View
import android.widget.ProgressBar
import androidx.fragment.app.DialogFragment
import answer.AnswerModelHelper
import com.liulishuo.core_course.ActivityType
import com.liulishuo.core_course.MultiChoiceQuestion
import com.liulishuo.core_course.PBCompActivity
import com.liulishuo.lingochamp.exercise.LessonHost
import com.liulishuo.lingochamp.exercise.LessonHost.Companion.activity
import com.liulishuo.lingochamp.exercise.LessonHost.Companion.audio
import com.liulishuo.lingochamp.exercise.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import testsupport.AppTestRunner

/** Jobs 3.1-3.3 and 3.8: lesson messages become exercises that run in turn with progress, pause and asset download. */
@RunWith(AppTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class LessonHostTest {
    private fun mcq3(id: Long, vararg audios: com.liulishuo.core_course.PBAudio) =
        activity(id, ActivityType.Enum.MULTI_CHOICE_QUESTION_3, PBCompActivity.Builder()
            .multi_choice_question(MultiChoiceQuestion.Builder().text("I ___ a student.").answer(listOf(
                MultiChoiceQuestion.Answer.Builder().text("am").checked(true).build(),
                MultiChoiceQuestion.Answer.Builder().text("is").build())).build()),
            audios = audios.toList())

    @Test
    fun exercisesRunInTurnWithTheProgressBarMoving() {
        val host = LessonHost.start(mcq3(1), mcq3(2), mcq3(3))
        val progress = host.findViewById<ProgressBar>(R.id.lesson_progress)
        val first = LessonHost.next(host, null)
        LessonHost.tapText(host, "am")
        val second = LessonHost.next(host, first)
        assertEquals("2", second.activityId)
        assertTrue(progress.progress in 33..66)
        LessonHost.tapText(host, "is")
        LessonHost.next(host, second)
        LessonHost.tapText(host, "am")

        assertEquals(listOf(true, false, true), LessonHost.answers(host, 3).map { AnswerModelHelper.isCorrect(it) })
    }

    @Test
    fun backKeyPausesTheLessonAndCancellingThePauseResumesIt() {
        val host = LessonHost.start(mcq3(1))
        LessonHost.next(host, null)
        host.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK))
        val pause = LessonHost.waitFor("pause dialog") {
            host.supportFragmentManager.fragments.filterIsInstance<CommonDialogFragment>().firstOrNull { it.dialog?.isShowing == true }
        }
        pause.dialog!!.cancel()
        LessonHost.waitFor("pause dialog gone") { pause.takeIf { it.dialog?.isShowing != true } }
        LessonHost.tapText(host, "am")
        assertTrue(AnswerModelHelper.isCorrect(LessonHost.answers(host, 1).single()))
    }

    @Test
    fun failedAssetDownloadOffersRetryAndShowsNoExercise() {
        val host = LessonHost.start(mcq3(1, audio("q", "no-such-file.wav")))
        val download = LessonHost.waitFor("download dialog") {
            host.supportFragmentManager.fragments.filterIsInstance<DialogFragment>().firstOrNull { it.dialog?.isShowing == true }
        }
        LessonHost.waitFor("retry") { download.dialog!!.findViewById<View>(R.id.retry_iv).takeIf { it.visibility == View.VISIBLE } }
        assertNull(host.shown)
    }
}
