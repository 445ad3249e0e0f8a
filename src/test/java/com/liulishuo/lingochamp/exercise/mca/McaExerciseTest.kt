package com.liulishuo.lingochamp.exercise.mca

import answer.AnswerModelHelper
import com.liulishuo.core_course.ActivityType
import com.liulishuo.core_course.MultiChoiceQuestion
import com.liulishuo.core_course.PBCompActivity
import com.liulishuo.lingochamp.exercise.LessonHost
import com.liulishuo.lingochamp.exercise.LessonHost.Companion.activity
import com.liulishuo.lingochamp.exercise.LessonHost.Companion.audio
import com.liulishuo.lingochamp.exercise.base.entity.AudioOptionsView
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import testsupport.AppTestRunner

/** Job 4.2: after the question and each audio option play, tapping the right option is right and another wrong. */
@RunWith(AppTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class McaExerciseTest {
    private fun mca(id: Long) = activity(id, ActivityType.Enum.MULTI_CHOICE_QUESTION_6, PBCompActivity.Builder()
        .multi_choice_question(MultiChoiceQuestion.Builder().audio_id("q").answer(listOf(
            MultiChoiceQuestion.Answer.Builder().audio_id("a1").checked(true).build(),
            MultiChoiceQuestion.Answer.Builder().audio_id("a2").build(),
            MultiChoiceQuestion.Answer.Builder().audio_id("a3").build())).build()),
        audios = listOf(audio("q", "cafe-1.wav", "What would you like?"), audio("a1", "cafe-2.wav", "A cup of tea."),
            audio("a2", "cafe-3.wav", "At nine."), audio("a3", "cafe-4.wav", "By bus.")))

    private fun tapOption(host: LessonHost, right: Boolean) {
        val fragment = host.shown!!
        val rightIndex = (fragment.data as MCAData).rightOptionIndex
        val options = LessonHost.waitFor("options enabled") {
            fragment.view?.let { LessonHost.findView<AudioOptionsView>(it) }
                ?.takeIf { v -> v.childCount == 3 && (0 until 3).all { v.getChildAt(it).isEnabled } }
        }
        options.getChildAt(if (right) rightIndex else (rightIndex + 1) % 3).performClick()
    }

    @Test
    fun rightAudioOptionIsRightAndAnotherWrong() {
        val host = LessonHost.start(mca(1), mca(2))
        val first = LessonHost.next(host, null)
        tapOption(host, true)
        LessonHost.next(host, first)
        tapOption(host, false)

        assertEquals(listOf(true, false), LessonHost.answers(host, 2).map { AnswerModelHelper.isCorrect(it) })
    }
}
