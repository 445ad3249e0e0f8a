package com.liulishuo.lingochamp.videocourse

import android.media.MediaMetadataRetriever
import android.widget.TextView
import com.liulishuo.lingochamp.exercise.LessonHost
import com.liulishuo.lingochamp.videocourse.activity.VideoCoursePublishActivity
import com.liulishuo.lingochamp.videocourse.api.VideoCourseApi
import com.liulishuo.lingochamp.videocourse.db.VideoCourseDB
import com.liulishuo.lingochamp.videocourse.dialog.TimeCountDownGuideDialog
import java.time.Duration
import org.robolectric.shadows.ShadowMediaMetadataRetriever
import android.os.Looper
import android.view.View
import com.liulishuo.center.share.ShareManager
import com.liulishuo.flutter_center.DartSide
import com.liulishuo.flutter_center.base.BaseFlutterActivity
import com.liulishuo.lingochamp.videocourse.activity.AllVideoCourseActivity
import com.liulishuo.lingochamp.videocourse.activity.VideoCourseMainActivity
import com.liulishuo.lingochamp.videocourse.activity.VideoCourseProcessActivity
import com.liulishuo.lingochamp.videocourse.fragment.VideoCourseProcessFragment
import com.liulishuo.lingochamp.videocourse.utils.VideoPathHelper
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import com.liulishuo.lingochamp.videocourse.VideoPages.find
import com.liulishuo.lingochamp.videocourse.VideoPages.shown
import com.liulishuo.lingochamp.videocourse.VideoPages.step
import testsupport.AppStart
import testsupport.AppTestRunner

/** Part 9's course page, from the library page as the user follows it (jobs 9.2 and 9.5). */
@RunWith(AppTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class VideoDubbingTest {
    private fun tap(root: View, text: String) {
        var item: View = find(root, text)!!
        while (!item.hasOnClickListeners()) item = item.parent as View
        item.performClick()
    }

    /** Opens the library from home as Dart does and taps a course there: the course page, once its media are in. */
    private fun openCourse(title: String = "At the Market", account: Pair<String, String>? = null): VideoCourseMainActivity {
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
    private fun openDubbing(account: Pair<String, String>? = null): VideoCourseProcessFragment {
        openCourse(account = account).findViewById<View>(R.id.tv_dubbing).performClick()
        val process = AppStart.next(VideoCourseProcessActivity::class.java)
        val page = process.supportFragmentManager.findFragmentByTag("VideoCourseProcessFragment") as VideoCourseProcessFragment
        val record = page.requireView().findViewById<View>(R.id.vc_record_control_view).findViewById<View>(R.id.btn_start_record)
        assertTrue(AppStart.waitFor("the first sentence ready", 15_000, step) { record.isEnabled })
        return page
    }

    /** Job 9.2: the course page downloads the course's media, then shows its sentences and suggested videos. */
    @Test
    fun courseFromTheLibraryDownloadsItsMediaAndShowsItsSentences() {
        val course = openCourse()
        assertTrue(shown(course.window.decorView, "Cooking Together"))
        AppStart.report(course, "vcd-course")
        val clip = File(VideoPathHelper.videoPath("vc-market", AppTestRunner.server.baseUrl() + "/cdn/market-clip.wav"))
        assertEquals("RIFF", String(clip.readBytes().copyOfRange(0, 4)))
    }

    /** Job 9.5: the course page's share button offers sharing; sharing registers the course with the share server and opens the share page. */
    @Test
    fun courseIsSharedFromItsPage() {
        val course = openCourse()
        course.findViewById<View>(R.id.iv_detail_share).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        tap(ShadowDialog.getLatestDialog().window!!.decorView, course.getString(R.string.vc_share))
        val sharePage = AppStart.waitForValue("the share page started", 10_000, step) { shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity }
        assertTrue(sharePage!!.toUri(0), "share_v2_page" in sharePage.toUri(0))
        assertTrue(ShareManager.getMetaModel()!!.shareData.shareId!!.isNotEmpty())
    }

    /**
     * Job 9.4: past the last sentence the dub is merged into a video and published; the upload runs in the
     * background, reaches the server, and the work page's upload view shows it done.
     */
    @Test
    fun dubIsMergedPublishedAndUploaded() {
        val app = RuntimeEnvironment.getApplication()
        AppStart.startWorkManager()
        shadowOf(app).grantPermissions(android.Manifest.permission.RECORD_AUDIO)
        AppStart.installScorerModel()
        // The clip's frame size, as the device's media reader would tell it (Robolectric's reads no file).
        val clip = VideoPathHelper.videoPath("vc-market", AppTestRunner.server.baseUrl() + "/cdn/market-clip.wav")
        ShadowMediaMetadataRetriever.addMetadata(clip, MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, "640")
        ShadowMediaMetadataRetriever.addMetadata(clip, MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, "360")

        val page = openDubbing()
        val control = page.requireView().findViewById<View>(R.id.vc_record_control_view)
        LessonHost.speak(2000)
        control.findViewById<View>(R.id.btn_start_record).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        (page.childFragmentManager.fragments.firstOrNull { it is TimeCountDownGuideDialog })
            ?.requireView()?.findViewById<View>(R.id.btn_start_record)?.performClick()
        assertTrue(AppStart.waitFor("the first sentence scored", 20_000, step) {
            VideoPages.offMain { VideoCourseDB.getDatabase().matricDao.query("vc-market_vc-market-1") } != null })
        val nextButton = control.findViewById<View>(R.id.btn_vc_next)
        assertTrue(AppStart.waitFor("next enabled", 10_000, step) { nextButton.isEnabled })
        nextButton.performClick()
        assertTrue(AppStart.waitFor("the second sentence", 10_000, step) { control.findViewById<View>(R.id.btn_vc_back).isEnabled })
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)) // the button takes one tap within its debounce time
        nextButton.performClick()

        val work = AppStart.next(VideoCoursePublishActivity::class.java)
        val uploaded = AppStart.waitForValue("the work on the server", 30_000, step) {
            VideoCourseApi.IMPL.getMyVideoWorks(1, 10).blockingGet().workVideos
                .firstOrNull { it.videoWork.videoWorkUrl.startsWith(AppTestRunner.server.baseUrl() + "/upload/") }
        }
        val text = work.findViewById<TextView>(R.id.tv_progress_text)
        assertTrue(AppStart.waitFor("the upload shown done", 10_000, step) { text.text.isEmpty() && text.compoundDrawables[2] != null })
        AppStart.report(work, "vcd-published")
        val video = okhttp3.OkHttpClient().newCall(okhttp3.Request.Builder().url(uploaded!!.videoWork.videoWorkUrl).build()).execute()
        assertEquals("RIFF", String(video.body()!!.bytes().copyOfRange(0, 4)))
    }
}
