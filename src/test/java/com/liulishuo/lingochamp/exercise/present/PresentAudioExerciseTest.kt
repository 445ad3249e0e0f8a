package com.liulishuo.lingochamp.exercise.present

import app.util.getPlaybackSpeed
import com.liulishuo.core_course.ActivityCategory
import com.liulishuo.core_course.ActivityType
import com.liulishuo.core_course.MultiChoiceQuestion
import com.liulishuo.core_course.PBAsset
import com.liulishuo.core_course.PBCompActivity
import com.liulishuo.core_course.PBPreActivity
import com.liulishuo.lingochamp.exercise.LessonHost
import com.liulishuo.lingochamp.exercise.LessonHost.Companion.activity
import com.liulishuo.lingochamp.exercise.LessonHost.Companion.picture
import com.liulishuo.lingochamp.exercise.LessonHost.Companion.spokenAudio
import com.liulishuo.lingochamp.exercise.R
import com.liulishuo.lingochamp.exercise.mcq.McqFragment
import com.liulishuo.lq.Activity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import testsupport.AppTestRunner

/** Jobs 3.6 and 5.4: an audio presentation's back arrow goes back to the previous exercise; its slow player replays the line slower. */
@RunWith(AppTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class PresentAudioExerciseTest {
    private val line = spokenAudio("a", "pt-9002", "Hello, nice to meet you.")

    private val talk = Activity.Builder().id(2L).type(ActivityType.Enum.PRES_AUDIO).category(ActivityCategory.Enum.PRESENTATION)
        .content(Activity.Content.Builder().presentation(PBPreActivity.Builder().kind(PBPreActivity.Kind.AUDIO)
            .display_format(PBPreActivity.DisplayFormat.DF1)
            .display_format_items(listOf(PBPreActivity.DisplayFormatItem.Builder().type("picture").picture_id("p").build()))
            .audio_element(listOf(PBPreActivity.AudioElement.Builder().audio_id("a").text("Hello, nice to meet you.").build()))
            .asset(PBAsset.Builder().audios(listOf(line)).pictures(listOf(picture("p"))).build())
            .build()).build())
        .index_in_session(0).build()

    @Test
    fun backArrowGoesBackToThePreviousExercise() {
        // The lesson's media are fetched with its first exercise, so the question carries the presentation's too.
        val question = activity(1, ActivityType.Enum.MULTI_CHOICE_QUESTION_3, PBCompActivity.Builder()
            .multi_choice_question(MultiChoiceQuestion.Builder().text("How do you greet someone?").answer(listOf(
                MultiChoiceQuestion.Answer.Builder().text("Hello").checked(true).build(),
                MultiChoiceQuestion.Answer.Builder().text("Goodbye").build())).build()),
            audios = listOf(line), pictures = listOf(picture("p")))
        val host = LessonHost.start(question, talk)
        val first = LessonHost.next(host, null)
        LessonHost.tapText(host, "Hello")
        val presentation = LessonHost.next(host, first)
        assertTrue(presentation is PresentPicFragment)
        LessonHost.pass(2)
        LessonHost.tapId(host, R.id.back_arrow)
        val again = LessonHost.next(host, presentation)
        assertTrue(again is McqFragment)
        assertEquals("1", again.activityId)
    }

    @Test
    fun slowPlayerReplaysTheLineSlower() {
        val host = LessonHost.start(talk)
        val presentation = LessonHost.next(host, null) as PresentPicFragment
        LessonHost.pass(2)
        // Each tap on the player replays the line; the second also brings up the slow player.
        LessonHost.tapId(host, R.id.audio_player)
        LessonHost.tapId(host, R.id.audio_player)
        LessonHost.tapId(host, R.id.slow_audio_player)
        val player = (presentation.presenter as PresentPicFragment.PresentPicAgent).picPlayerEntity.player
        LessonHost.waitFor("line playing at 0.7") { player.takeIf { it.isPlaying && it.getPlaybackSpeed() == 0.7f } }
    }
}
