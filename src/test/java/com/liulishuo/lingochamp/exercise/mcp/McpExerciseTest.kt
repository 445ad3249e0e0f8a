package com.liulishuo.lingochamp.exercise.mcp

import com.liulishuo.core_course.ActivityType
import com.liulishuo.core_course.MultiChoicePicture
import com.liulishuo.core_course.PBCompActivity
import com.liulishuo.lingochamp.exercise.LessonHost
import com.liulishuo.lingochamp.exercise.LessonHost.Companion.activity
import com.liulishuo.lingochamp.exercise.LessonHost.Companion.audio
import com.liulishuo.lingochamp.exercise.LessonHost.Companion.picture
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import testsupport.AppTestRunner

/** Job 4.3: after the question audio, tapping the right picture is marked right and another picture wrong. */
@RunWith(AppTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class McpExerciseTest {
    private fun mcp(id: Long) = activity(id, ActivityType.Enum.MULTI_CHOICE_PICTURE_1, PBCompActivity.Builder()
        .multi_choice_picture(MultiChoicePicture.Builder().audio_id("q").answer(listOf(
            MultiChoicePicture.Answer.Builder().picture_id("cat").checked(true).build(),
            MultiChoicePicture.Answer.Builder().picture_id("dog").build(),
            MultiChoicePicture.Answer.Builder().picture_id("cup").build())).build()),
        audios = listOf(audio("q", "pc-hello.wav", "A cat")),
        pictures = listOf(picture("cat", "cover-cafe.png"), picture("dog", "cover-work.png"), picture("cup", "cover-travel.png")))

    private fun tapPicture(host: LessonHost, resourceId: String) {
        val fragment = host.shown!!
        val index = (fragment.data as MCPData).options.indexOfFirst { it.resourceId == resourceId }
        val options = LessonHost.waitFor("enabled pictures") {
            fragment.view?.let { LessonHost.findView<PictureOptionsView>(it) }?.takeIf { it.isShown && it.childCount == 3 }
        }
        options.getChildAt(index).performClick()
    }

    @Test
    fun rightPictureIsMarkedRightAndWrongPictureWrong() {
        val host = LessonHost.start(mcp(1), mcp(2))
        val first = LessonHost.next(host, null)
        tapPicture(host, "cat")
        LessonHost.next(host, first)
        tapPicture(host, "cup")

        assertEquals(listOf(true, false), LessonHost.answers(host, 2).map { answer.AnswerModelHelper.isCorrect(it) })
    }
}
