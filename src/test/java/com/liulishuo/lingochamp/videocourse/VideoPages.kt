package com.liulishuo.lingochamp.videocourse

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.liulishuo.flutter_center.DartSide
import com.liulishuo.flutter_center.base.BaseFlutterActivity
import com.liulishuo.lingochamp.videocourse.activity.AllVideoCourseActivity
import com.liulishuo.lingochamp.videocourse.activity.VideoCourseMainActivity
import com.liulishuo.lingochamp.videocourse.activity.VideoCourseProcessActivity
import com.liulishuo.lingochamp.videocourse.fragment.VideoCourseProcessFragment
import java.time.Duration
import java.util.concurrent.Executors
import org.junit.Assert.assertTrue
import testsupport.AppStart

/** Test steps for the video-course pages: open them as the user does, find and wait for the texts they show, read the app's database. */
object VideoPages {
    val step: Duration = Duration.ofMillis(50)

    /** Room refuses the main thread: the test reads the app's database as the app does, off it. */
    fun <T> offMain(read: () -> T): T = Executors.newSingleThreadExecutor().submit(read).get()

    fun find(view: View, text: String): TextView? {
        if (view is TextView && view.isShown && text in view.text.toString()) return view
        if (view is ViewGroup) for (i in 0 until view.childCount) find(view.getChildAt(i), text)?.let { return it }
        return null
    }

    fun shown(root: View, text: String) = AppStart.waitFor("\"$text\" shown", 30_000, step) { find(root, text) != null }

    fun tap(root: View, text: String) {
        var item: View = find(root, text)!!
        while (!item.hasOnClickListeners()) item = item.parent as View
        item.performClick()
    }

    /** Opens the library from home as Dart does and taps a course there: the course page, once its media are in. */
    fun openCourse(title: String = "At the Market", account: Pair<String, String>? = null): VideoCourseMainActivity {
        if (account == null) AppStart.signIn() else AppStart.signIn(account.first, account.second)
        val home = AppStart.launch("vcd-home") as BaseFlutterActivity
        DartSide(home).goLink("lingochamp://navigate/video_course/library")
        val library = AppStart.next(AllVideoCourseActivity::class.java)
        assertTrue(shown(library.window.decorView, title))
        tap(library.window.decorView, title)
        val course = AppStart.next(VideoCourseMainActivity::class.java)
        // The media are fetched on the download page once the user taps its button (the sizes are known first).
        val download = AppStart.waitForValue("the download button", 10_000, step) {
            course.findViewById<View>(R.id.tv_download_process_download)?.takeIf { it.isEnabled }
        }
        download?.performClick()
        assertTrue(shown(course.window.decorView, "How much are these apples?"))
        return course
    }

    /** The course page's dubbing button: the dubbing page, ready for the first sentence. */
    fun openDubbing(account: Pair<String, String>? = null): VideoCourseProcessFragment {
        openCourse(account = account).findViewById<View>(R.id.tv_dubbing).performClick()
        val process = AppStart.next(VideoCourseProcessActivity::class.java)
        // The page adds its fragment once the course's saved state is read from the database.
        val page = AppStart.waitForValue("the dubbing page", 10_000, step) {
            process.supportFragmentManager.findFragmentByTag("VideoCourseProcessFragment") as? VideoCourseProcessFragment
        }!!
        val record = page.requireView().findViewById<View>(R.id.vc_record_control_view).findViewById<View>(R.id.btn_start_record)
        assertTrue(AppStart.waitFor("the first sentence ready", 15_000, step) { record.isEnabled })
        return page
    }
}
