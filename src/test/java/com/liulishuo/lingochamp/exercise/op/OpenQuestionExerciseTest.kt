package com.liulishuo.lingochamp.exercise.op

import com.liulishuo.core_course.ActivityType
import com.liulishuo.lingochamp.exercise.Lesson
import com.liulishuo.lingochamp.exercise.R
import com.liulishuo.lingochamp.exercise.Lesson.shown
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import testsupport.AppTestRunner

/** The user answers an open question by speaking; the recording is uploaded to the server and the answer submitted. */
@RunWith(AppTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class OpenQuestionExerciseTest {
    @Test
    fun spokenAnswerIsUploadedAndSubmitted() {
        Lesson.speak(5000)
        val host = Lesson.open(ActivityType.Enum.OPEN_QUESTION.value)
        Lesson.next(host, null)
        Lesson.pass(1) // the question is read first
        Lesson.tapId(host, R.id.recording_layout)
        Lesson.pass(16) // a tap stops the recording only after 15 s
        Lesson.tapId(host, R.id.recording_layout)

        Lesson.waitFor("upload done") { host.shown?.view?.let { Lesson.findText(it, "Uploaded") } }
        assertEquals(1, Lesson.scores(host).size)
    }
}
