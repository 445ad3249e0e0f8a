/*
 * Opens the speak-course pages by their deep links through Screens and checks what they show. The
 * first test checks three things: the course page lists its lesson, begin study raises the
 * first-enter guide inside the course fragment, and the guide's start button leads to the episode
 * screen of lesson sc-cafe-1. The second signs in with a given account, adds the course through
 * the learn API, and checks that the learning record lists the course by its title.
 */
package com.liulishuo.lingochamp.learn.activity

import android.view.View
import androidx.fragment.app.FragmentActivity
import com.liulishuo.lingochamp.learn.R
import com.liulishuo.lingochamp.learn.Screens
import com.liulishuo.lingochamp.learn.api.LearnApi
import com.liulishuo.lingochamp.learn.fragment.CourseFragment
import com.liulishuo.lingochamp.learn.model.course.AddCourseRequestModel
import com.liulishuo.lingochamp.mine.activity.StudyRecordActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import testsupport.AppStart
import testsupport.AppTestRunner

/** The course page from its link and its first lesson, and "my speaking courses" in the learning record. */
@RunWith(AppTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class CourseActivityTest {
    @Test
    fun courseLinkShowsLessonsAndBeginStudyOpensTheFirstLesson() {
        AppStart.signIn()
        val screen = Screens.route("lingochamp://navigate/internal/speak_course/detail?course_id=sc-cafe")
        // route returns the last screen started, so this proves the link ended on the course
        // screen.
        assertEquals(CourseActivity::class.java, screen.javaClass)
        val texts = Screens.waitForText(screen, "Ordering coffee")
        // The collected texts are the failure message, so a miss shows every text that was
        // visible.
        assertTrue(texts.toString(), texts.contains("Ordering coffee"))

        screen.findViewById<View>(R.id.btn_begin_study).performClick()
        val course = (screen as FragmentActivity).supportFragmentManager.fragments.filterIsInstance<CourseFragment>().single()
        Screens.waitUntil { course.childFragmentManager.findFragmentByTag("first_enter_dialog") != null }
        val guide = course.childFragmentManager.findFragmentByTag("first_enter_dialog")
        assertNotNull(guide)

        // Starting from the guide opens the lesson's episode.
        guide!!.requireView().findViewById<View>(R.id.btn_start).performClick()
        // Peeking leaves the started intent in place so that follow can start the episode from it.
        Screens.waitUntil { shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null }
        val episode = Screens.follow(screen)
        assertEquals(LessonEpisodeActivity::class.java, episode.javaClass)
        assertEquals("sc-cafe-1", (episode as LessonEpisodeActivity).mLesson.id)
    }

    @Test
    fun learningRecordListsTheCoursesBeingLearnt() {
        AppStart.signIn("+15550100", "speak-daily-2")
        LearnApi.IMPL.addMelmeTia(AddCourseRequestModel("sc-cafe")).blockingGet()
        val screen = Screens.route("lingochamp://navigate/internal/learning_record?type=speak_course")
        assertEquals(StudyRecordActivity::class.java, screen.javaClass)
        val texts = Screens.waitForText(screen, "At the Cafe")
        assertTrue(texts.toString(), texts.contains("At the Cafe"))
    }
}
