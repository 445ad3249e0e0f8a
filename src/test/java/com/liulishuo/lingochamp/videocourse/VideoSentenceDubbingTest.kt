package com.liulishuo.lingochamp.videocourse

import android.os.Looper
import android.view.View
import com.liulishuo.flutter_center.DartSide
import com.liulishuo.flutter_center.base.BaseFlutterActivity
import com.liulishuo.lingochamp.exercise.LessonHost
import com.liulishuo.lingochamp.videocourse.activity.AllVideoCourseActivity
import com.liulishuo.lingochamp.videocourse.activity.VideoCourseMainActivity
import com.liulishuo.lingochamp.videocourse.activity.VideoCourseProcessActivity
import com.liulishuo.lingochamp.videocourse.db.VideoCourseDB
import com.liulishuo.lingochamp.videocourse.dialog.TimeCountDownGuideDialog
import com.liulishuo.lingochamp.videocourse.fragment.VideoCourseProcessFragment
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import com.liulishuo.lingochamp.videocourse.VideoPages.find
import com.liulishuo.lingochamp.videocourse.VideoPages.offMain
import com.liulishuo.lingochamp.videocourse.VideoPages.shown
import com.liulishuo.lingochamp.videocourse.VideoPages.step
import testsupport.AppStart
import testsupport.AppTestRunner

/** Job 9.3: dubbing a course sentence by sentence, from the library page as the user follows it. */
@RunWith(AppTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class VideoSentenceDubbingTest {
    /** The scorer's model installed as the app keeps it (the maker's model can't be had; the stand-in engine reads none). */
    @Before
    fun installScorerModel() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.RECORD_AUDIO)
        AppStart.installScorerModel()
    }

    @Test
    fun firstSentenceIsRecordedAndScored() {
        AppStart.signIn()
        val home = AppStart.launch("vcs-home") as BaseFlutterActivity
        DartSide(home).goLink("lingochamp://navigate/video_course/library")
        val library = AppStart.next(AllVideoCourseActivity::class.java)
        assertTrue(shown(library.window.decorView, "At the Market"))
        var item: View = find(library.window.decorView, "At the Market")!!
        while (!item.hasOnClickListeners()) item = item.parent as View
        item.performClick()
        val course = AppStart.next(VideoCourseMainActivity::class.java)
        AppStart.waitForValue("the download button", 10_000, step) {
            course.findViewById<View>(R.id.tv_download_process_download)?.takeIf { it.isEnabled }
        }?.performClick()
        assertTrue(shown(course.window.decorView, "How much are these apples?"))
        course.findViewById<View>(R.id.tv_dubbing).performClick()

        val page = AppStart.next(VideoCourseProcessActivity::class.java).supportFragmentManager
            .findFragmentByTag("VideoCourseProcessFragment") as VideoCourseProcessFragment
        val control = page.requireView().findViewById<View>(R.id.vc_record_control_view)
        val record = control.findViewById<View>(R.id.btn_start_record)
        assertTrue(AppStart.waitFor("the first sentence ready", 15_000, step) { record.isEnabled })
        LessonHost.speak(2000)
        record.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        (page.childFragmentManager.fragments.firstOrNull { it is TimeCountDownGuideDialog })
            ?.requireView()?.findViewById<View>(R.id.btn_start_record)?.performClick()
        val scored = AppStart.waitForValue("the first sentence scored", 20_000, step) {
            offMain { VideoCourseDB.getDatabase().matricDao.query("vc-market_vc-market-1") }
        }
        AppStart.report(page.requireActivity(), "vcs-dubbed")
        assertTrue("score: ${scored?.score}", scored!!.score in 1..100)
    }
}
