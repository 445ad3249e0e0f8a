/*
 * Records and scores the first sentence of a dub. With the microphone permission granted and the
 * scorer model installed, the dubbing page is opened through VideoPages, Lesson.speak supplies the
 * voice and the record button is tapped; a countdown guide dialog, if one is among the child
 * fragments, has its own record button tapped too. The test then polls the video database off the
 * main thread until a score row for the first sentence exists, and checks that its score lies
 * between 1 and 100.
 */
package com.liulishuo.lingochamp.videocourse

import android.os.Looper
import android.view.View
import com.liulishuo.lingochamp.exercise.Lesson
import com.liulishuo.lingochamp.videocourse.db.VideoCourseDB
import com.liulishuo.lingochamp.videocourse.dialog.TimeCountDownGuideDialog
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import com.liulishuo.lingochamp.videocourse.VideoPages.offMain
import com.liulishuo.lingochamp.videocourse.VideoPages.step
import testsupport.AppStart
import testsupport.AppTestRunner

/** Dubbing a course sentence by sentence, from the library page as the user follows it. */
@RunWith(AppTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class VideoSentenceDubbingTest {
    /** The scorer's model installed as the app keeps it (the maker's model can't be had; the stand-in engine reads none). */
    @Before
    fun installScorerModel() {
        // Granted before any page is opened.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.RECORD_AUDIO)
        AppStart.installScorerModel()
    }

    @Test
    fun firstSentenceIsRecordedAndScored() {
        val page = VideoPages.openDubbing()
        val control = page.requireView().findViewById<View>(R.id.vc_record_control_view)
        val record = control.findViewById<View>(R.id.btn_start_record)
        Lesson.speak(2000)
        record.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        (page.childFragmentManager.fragments.firstOrNull { it is TimeCountDownGuideDialog })
            ?.requireView()?.findViewById<View>(R.id.btn_start_record)?.performClick()
        // The key joins the course id and the sentence id with an underscore; a null from query
        // keeps the poll going, for up to 20 seconds.
        val scored = AppStart.waitForValue("the first sentence scored", 20_000, step) {
            offMain { VideoCourseDB.getDatabase().matricDao.query("vc-market_vc-market-1") }
        }
        AppStart.report(page.requireActivity(), "vcs-dubbed")
        assertTrue("score: ${scored?.score}", scored!!.score in 1..100)
    }
}
