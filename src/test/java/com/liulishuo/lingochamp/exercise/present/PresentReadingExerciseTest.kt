package com.liulishuo.lingochamp.exercise.present

import com.liulishuo.core_course.ActivityCategory
import com.liulishuo.core_course.ActivityType
import com.liulishuo.core_course.MultiChoiceQuestion
import com.liulishuo.core_course.PBAsset
import com.liulishuo.core_course.PBCompActivity
import com.liulishuo.core_course.PBPreActivity
import com.liulishuo.core_course.Passage
import com.liulishuo.lingochamp.exercise.LessonHost
import com.liulishuo.lingochamp.exercise.LessonHost.Companion.activity
import com.liulishuo.lingochamp.exercise.LessonHost.Companion.audio
import com.liulishuo.lingochamp.exercise.LessonHost.Companion.picture
import com.liulishuo.lingochamp.exercise.R
import com.liulishuo.lingochamp.exercise.mcq.McqFragment
import com.liulishuo.lingochamp.exercise.present.reading.PresentReadingFragment
import com.liulishuo.lq.Activity
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import testsupport.AppTestRunner

/** Job 4.18: a reading presentation shows its passage, and finishing it goes on to the next exercise. */
@RunWith(AppTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class PresentReadingExerciseTest {
    private val reading = Activity.Builder().id(1L).type(ActivityType.Enum.PRES_READING).category(ActivityCategory.Enum.PRESENTATION)
        .content(Activity.Content.Builder().presentation(PBPreActivity.Builder().kind(PBPreActivity.Kind.READING)
            .passage(Passage.Builder().title("At the cafe").audio_id("r").picture_id("p").paragraphs(listOf(
                Passage.Paragraph.Builder().sentences(listOf(Passage.Sentence.Builder().text("Anna orders a cup of tea.").build())).build()))
                .build())
            .asset(PBAsset.Builder().audios(listOf(audio("r", "cafe-1.wav"))).pictures(listOf(picture("p"))).build())
            .build()).build())
        .index_in_session(0).build()

    private val question = activity(2, ActivityType.Enum.MULTI_CHOICE_QUESTION_3, PBCompActivity.Builder()
        .multi_choice_question(MultiChoiceQuestion.Builder().text("What does Anna order?").answer(listOf(
            MultiChoiceQuestion.Answer.Builder().text("Tea").checked(true).build(),
            MultiChoiceQuestion.Answer.Builder().text("Coffee").build())).build()))

    @Test
    fun passageIsShownAndFinishingGoesOn() {
        val host = LessonHost.start(reading, question)
        val first = LessonHost.next(host, null)
        assertTrue(first is PresentReadingFragment)
        LessonHost.waitFor("passage") { first.view?.let { LessonHost.findView<android.widget.TextView>(it.findViewById(R.id.passage_tv)) }
            ?.takeIf { it.text.contains("Anna orders a cup of tea.") } }
        LessonHost.tapId(host, R.id.finish_reading_btn)
        assertTrue(LessonHost.next(host, first) is McqFragment)
    }
}
