package com.liulishuo.lingochamp.videocourse

import android.media.MediaMetadataRetriever
import android.os.Looper
import android.view.View
import android.widget.TextView
import com.liulishuo.center.share.installWhatsApp
import com.liulishuo.flutter_center.DartSide
import com.liulishuo.lingochamp.exercise.Lesson
import com.liulishuo.lingochamp.report.activity.LessonReportFlutterActivity
import com.liulishuo.lingochamp.videocourse.VideoPages.offMain
import com.liulishuo.lingochamp.videocourse.VideoPages.step
import com.liulishuo.lingochamp.videocourse.activity.VideoCoursePublishActivity
import com.liulishuo.lingochamp.videocourse.api.VideoCourseApi
import com.liulishuo.lingochamp.videocourse.db.VideoCourseDB
import com.liulishuo.lingochamp.videocourse.dialog.TimeCountDownGuideDialog
import com.liulishuo.lingochamp.videocourse.utils.VideoPathHelper
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowMediaMetadataRetriever
import testsupport.AppStart
import testsupport.AppTestRunner

/** Publishing a dub and sharing the work, after the other video-course tests: its upload work may still run in the background when it ends. */
@RunWith(AppTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class VideoWorkPublishTest {
    /**
     * Past the last sentence the dub is merged into a video and published; the upload runs in the
     * background, reaches the server, and the work page's upload view shows it done.
     */
    @Test
    fun dubIsMergedPublishedAndUploaded() {
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions(android.Manifest.permission.RECORD_AUDIO)
        AppStart.installScorerModel()
        // The clip's frame size, as the device's media reader would tell it (Robolectric's reads no file).
        val clip = VideoPathHelper.videoPath("vc-market", AppTestRunner.server.baseUrl() + "/cdn/market-clip.wav")
        ShadowMediaMetadataRetriever.addMetadata(clip, MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, "640")
        ShadowMediaMetadataRetriever.addMetadata(clip, MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, "360")

        val page = VideoPages.openDubbing()
        val control = page.requireView().findViewById<View>(R.id.vc_record_control_view)
        Lesson.speak(2000)
        control.findViewById<View>(R.id.btn_start_record).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        (page.childFragmentManager.fragments.firstOrNull { it is TimeCountDownGuideDialog })
            ?.requireView()?.findViewById<View>(R.id.btn_start_record)?.performClick()
        assertTrue(AppStart.waitFor("the first sentence scored", 20_000, step) {
            offMain { VideoCourseDB.getDatabase().matricDao.query("vc-market_vc-market-1") } != null })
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

        // The work's report page shares the work (a share made on the server) to the channel picked there.
        installWhatsApp()
        work.findViewById<View>(R.id.tv_view_report).performClick()
        val report = AppStart.next(LessonReportFlutterActivity::class.java)
        DartSide(report).call("com.lingochamp/report", "videoCourseClickShare", """{"result":"whatsapp"}""")
        val sent = AppStart.waitForValue("the share sent", 10_000, step) { AppStart.startedIntents().firstOrNull { it.`package` == "com.whatsapp" } }
        assertEquals(android.content.Intent.ACTION_SEND, sent?.action)
    }
}
