/*
 * Opens course-list screens from speak-course deep links through Screens.route and checks that
 * each is the expected activity and, once the server's courses arrive, shows the expected titles.
 * Each test signs in first. The last test shows the for-you guide dialog over a shifted view on
 * the library screen and checks that tapping its tip clicks that view.
 */
package com.liulishuo.lingochamp.discover

import android.os.Looper
import android.view.View
import androidx.fragment.app.FragmentActivity
import com.liulishuo.lingochamp.discover.activity.DiscoverAllCourseActivity
import com.liulishuo.lingochamp.discover.activity.DiscoverCourseListActivity
import com.liulishuo.lingochamp.discover.activity.DiscoverTobCustomCourseActivity
import com.liulishuo.lingochamp.discover.dialog.ForUGuideDialog
import com.liulishuo.lingochamp.learn.Screens
import com.liulishuo.ui.widget.GuideView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import testsupport.AppStart
import testsupport.AppTestRunner
import java.time.Duration

/** The speak-course links open the library, top-select and company course lists with the server's courses. */
@RunWith(AppTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class DiscoverLibraryTest {
    @Test
    fun libraryLinkListsTheServersCourses() {
        AppStart.signIn()
        val screen = Screens.route("lingochamp://navigate/internal/speak_course/library")
        assertEquals(DiscoverAllCourseActivity::class.java, screen.javaClass)
        val texts = Screens.waitForText(screen, "At the Cafe")
        assertTrue(texts.toString(), texts.contains("At the Cafe"))
    }

    @Test
    fun topSelectLinkOpensTheTopSelectList() {
        AppStart.signIn()
        val screen = Screens.route("lingochamp://navigate/speak_course/top_select")
        assertEquals(DiscoverCourseListActivity::class.java, screen.javaClass)
        val texts = Screens.waitForText(screen, "Travel Basics")
        // The second check shows this is the top-select list and not the library, whose list holds
        // At the Cafe.
        assertTrue(texts.toString(), texts.contains("Travel Basics") && !texts.contains("At the Cafe"))
    }

    @Test
    fun companyLibraryLinkListsTheCustomCourses() {
        AppStart.signIn()
        val screen = Screens.route("lingochamp://navigate/internal/tob/custom_speak_course/library")
        assertEquals(DiscoverTobCustomCourseActivity::class.java, screen.javaClass)
        val texts = Screens.waitForText(screen, "Job Interview")
        assertTrue(texts.toString(), texts.contains("Job Interview"))
    }

    @Test
    fun forYouGuideTipClicksTheHighlightedView() {
        AppStart.signIn()
        val screen = Screens.route("lingochamp://navigate/internal/speak_course/library") as FragmentActivity
        var clicked = false
        // The content view is moved 40 px right and given its own click listener, so both the
        // highlight position and the passed-on tap can be told apart from defaults.
        val target = screen.findViewById<View>(android.R.id.content).apply { translationX = 40f; setOnClickListener { clicked = true } }
        val guide = ForUGuideDialog().apply { setHighLightView(target) }
        guide.showWithFlags(screen.supportFragmentManager, "for_u_guide", true, true)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)) // taps within 600 ms of the start are dropped
        assertEquals(40, guide.requireView().findViewById<GuideView>(R.id.guide_view).highLightX) // drawn over the view, not at x 0
        guide.requireView().findViewById<View>(R.id.tv_tips).performClick()
        // Tapping the tip text is passed on as a click of the highlighted view.
        assertTrue(clicked)
    }
}
