package com.liulishuo.lingochamp.exercise.op

import com.liulishuo.core_course.ActivityType
import com.liulishuo.core_course.OpenQuestion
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

/** Job 4.17: the user answers an open question by speaking; the recording is uploaded to the server and the answer submitted. */
@RunWith(AppTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class OpenQuestionExerciseTest {
    private val question = activity(1, ActivityType.Enum.OPEN_QUESTION, PBCompActivity.Builder()
        .open_question(OpenQuestion.Builder().audio_id("q").picture_id(listOf("p")).build()),
        audios = listOf(audio("q", "pc-hello.wav", "What do you like to do?")), pictures = listOf(picture("p")))

    @Test
    fun spokenAnswerIsUploadedAndSubmitted() {
        LessonHost.speak(5000)
        val host = LessonHost.start(question)
        LessonHost.next(host, null)
        LessonHost.pass(1) // the question is read first
        LessonHost.tapId(host, R.id.recording_layout)
        LessonHost.pass(16) // a tap stops the recording only after 15 s
        LessonHost.tapId(host, R.id.recording_layout)

        LessonHost.waitFor("upload done") { host.shown?.view?.let { LessonHost.findText(it, "Uploaded") } }
        assertEquals("1", LessonHost.answers(host, 1).single().activityId)
    }
}
