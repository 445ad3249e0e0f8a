package com.liulishuo.lingochamp.videocourse

import android.os.Looper
import android.view.View
import com.liulishuo.center.share.ShareManager
import com.liulishuo.lingochamp.videocourse.utils.VideoPathHelper
import com.liulishuo.lingochamp.videocourse.widget.youtube.VideoCourseLingoVideoPlayer
import com.liulishuo.lingoplayer.LingoVideoPlayer
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import com.liulishuo.lingochamp.videocourse.VideoPages.shown
import com.liulishuo.lingochamp.videocourse.VideoPages.step
import testsupport.AppStart
import testsupport.AppTestRunner

/** The video course page, from the library page as the user follows it. */
@RunWith(AppTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class VideoDubbingTest {
    /** The course page downloads the course's media, then shows its sentences and suggested videos. */
    @Test
    fun courseFromTheLibraryDownloadsItsMediaAndShowsItsSentences() {
        val course = VideoPages.openCourse()
        assertTrue(shown(course.window.decorView, "Cooking Together"))
        AppStart.report(course, "vcd-course")
        val clip = File(VideoPathHelper.videoPath("vc-market", AppTestRunner.server.baseUrl() + "/cdn/market-clip.wav"))
        assertEquals("RIFF", String(clip.readBytes().copyOfRange(0, 4)))
    }

    /** The course page's share button offers sharing; sharing registers the course with the share server and opens the share page. */
    @Test
    fun courseIsSharedFromItsPage() {
        val course = VideoPages.openCourse()
        course.findViewById<View>(R.id.iv_detail_share).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        VideoPages.tap(ShadowDialog.getLatestDialog().window!!.decorView, course.getString(R.string.vc_share))
        val sharePage = AppStart.waitForValue("the share page started", 10_000, step) { shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity }
        assertTrue(sharePage!!.toUri(0), "share_v2_page" in sharePage.toUri(0))
        assertTrue(ShareManager.getMetaModel()!!.shareData.shareId!!.isNotEmpty())
    }

    /** The course page's local player, as the YouTube one, plays a video it loads and only prepares one it cues. */
    @Test
    fun localPlayerPlaysALoadedVideoAndOnlyPreparesACuedOne() {
        val player = VideoCourseLingoVideoPlayer(LingoVideoPlayer(RuntimeEnvironment.getApplication()))
        player.cueVideo("/sdcard/cued.mp4", 0)
        assertFalse(player.player.getPlayWhenReady())
        player.loadVideo("/sdcard/loaded.mp4", 0)
        assertTrue(player.player.getPlayWhenReady())
        player.positionSubscription?.dispose()
        player.player.release()
    }

    /** The local player starts a video it cues or loads from the offset it is given, in milliseconds. */
    @Test
    fun localPlayerStartsFromTheGivenOffset() {
        val player = VideoCourseLingoVideoPlayer(LingoVideoPlayer(RuntimeEnvironment.getApplication()))
        player.cueVideo("/sdcard/cued.mp4", 1500)
        assertEquals(1500L, player.player.getCurrentPosition())
        player.loadVideo("/sdcard/loaded.mp4", 2500)
        assertEquals(2500L, player.player.getCurrentPosition())
        player.positionSubscription?.dispose()
        player.player.release()
    }
}
