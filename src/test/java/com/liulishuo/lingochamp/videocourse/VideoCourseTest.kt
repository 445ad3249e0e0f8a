/*
 * Exercises the video-course screens as the home Flutter page opens them: a signed-in user
 * launches home, DartSide follows lingochamp links, and AppStart.next picks up the activity each
 * link started. Text checks walk the view tree of an activity's window and poll until a wanted
 * string is visible. Other tests build activities and fragments directly with Robolectric to check
 * three more things: a fragment rebuilt by the system still carries its own work, the hot-course
 * pager opens the course tapped, and signing out closes the per-user video database.
 */
package com.liulishuo.lingochamp.videocourse

import android.app.Activity
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.Lifecycle
import com.liulishuo.flutter_center.DartSide
import com.liulishuo.flutter_center.base.BaseFlutterActivity
import com.liulishuo.lingochamp.videocourse.activity.AllVideoCourseActivity
import com.liulishuo.lingochamp.videocourse.activity.UserVideoWorkActivity
import com.liulishuo.lingochamp.videocourse.activity.VideoCoursePublishActivity
import com.liulishuo.lingochamp.videocourse.api.VideoCourseApi
import com.liulishuo.sdk.config.LCAppConfig
import com.liulishuo.lingochamp.mine.activity.StudyRecordActivity
import com.liulishuo.lingochamp.videocourse.fragment.UserOtherVideoWokFragment
import com.liulishuo.lingochamp.videocourse.fragment.VideoCoursePublishFragment
import com.liulishuo.lingochamp.videocourse.fragment.VideoRecordManagerFragment
import com.liulishuo.lingochamp.videocourse.widget.HomeHotVideoPagerView
import com.liulishuo.video_course.VideoCourseItemModel
import com.liulishuo.video_course.VideoWorkInfoModel
import org.junit.Assert.assertTrue
import org.junit.Assert.assertEquals
import com.liulishuo.lingochamp.videocourse.db.VideoCourseDB
import plugin.PluginRegistry
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import testsupport.AppStart
import testsupport.AppTestRunner
import java.time.Duration

/** The video courses, reached from the home page's Flutter links as Dart opens them. */
@RunWith(AppTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class VideoCourseTest {

    /**
     * Signs in before the launch so home opens for a logged-in user; the returned activity is what
     * DartSide drives links through.
     */
    private fun home(): BaseFlutterActivity {
        AppStart.signIn()
        return AppStart.launch("vc-home") as BaseFlutterActivity
    }

    /**
     * Collects, depth first and in tree order, the text of every shown TextView under view; out is
     * passed down the recursion, so a caller's own list comes back with the texts appended to it.
     */
    private fun texts(view: View, out: MutableList<String> = mutableListOf()): List<String> {
        if (view is TextView && view.isShown) out += view.text.toString()
        if (view is ViewGroup) for (i in 0 until view.childCount) texts(view.getChildAt(i), out)
        return out
    }

    private fun waitForText(activity: Activity, text: String, name: String) {
        // Polls every 100 ms and matches by substring, so a longer text containing the wanted one
        // also counts. The report is made whether or not the text appeared, and only then does a
        // miss fail, listing every text seen.
        val shown = AppStart.waitFor("$name shows $text", step = Duration.ofMillis(100)) { texts(activity.window.decorView).any { text in it } }
        AppStart.report(activity, name)
        if (!shown) throw AssertionError("$name never showed \"$text\": ${texts(activity.window.decorView)}")
    }

    /** The library link lists the server's courses; its record button opens the dubbing record. */
    @Test
    fun libraryLinkListsTheServersCoursesAndOpensTheRecord() {
        DartSide(home()).goLink("lingochamp://navigate/video_course/library")
        val library = AppStart.next(AllVideoCourseActivity::class.java)
        waitForText(library, "At the Market", "vc-library")
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        library.findViewById<View>(R.id.btn_nav_right).performClick()
        val record = AppStart.next(StudyRecordActivity::class.java)
        shadowOf(Looper.getMainLooper()).idle()
        // The record page is checked by the fragment it hosts, after idling so pending fragment
        // transactions have run.
        assertTrue(record.supportFragmentManager.fragments.any { it is VideoRecordManagerFragment })
        AppStart.report(record, "vc-record")
    }

    /** A published work opens from its link, and the user's work list shows it. */
    @Test
    fun publishedWorkOpensFromItsLinkAndIsInTheUsersList() {
        val home = home()
        // The work is created through the API, not the UI; its id is read from the raw map the
        // call returns and put into the publish link.
        val id = (VideoCourseApi.IMPL.uploadVideoWork(mapOf("videoCourseId" to "vc-market", "videoUrl" to "${LCAppConfig.Host.MAIN.url()}cdn/market.mp4"))
            .blockingGet() as Map<*, *>)["id"]
        DartSide(home).goLink("lingochamp://navigate/video_course/publish?video_work_id=$id")
        waitForText(AppStart.next(VideoCoursePublishActivity::class.java), "At the Market", "vc-work")

        DartSide(home).goLink("lingochamp://navigate/internal/video_course/video_work/list?source=me")
        // The works page is found by the text "1 works", which is met once the signed-in user's
        // list counts this one work.
        waitForText(AppStart.next(UserVideoWorkActivity::class.java), "1 works", "vc-works")
    }

    /** A work page opened from the rank, rebuilt by the system after another work's page was made, still has its own work. */
    @Test
    fun otherUsersWorkPageKeepsItsWorkWhenRebuilt() {
        AppStart.signIn()
        val host = Robolectric.buildActivity(AllVideoCourseActivity::class.java).setup()
        val page = UserOtherVideoWokFragment.newInstance(VideoWorkInfoModel(videoWork = VideoCourseItemModel(id = "work-a")), "publish_rank")
        // setMaxLifecycle CREATED keeps the fragment created but never started, and commitNow
        // applies the add at once, so it exists under tag "work" before the second instance is
        // made.
        host.get().supportFragmentManager.beginTransaction().add(page, "work").setMaxLifecycle(page, Lifecycle.State.CREATED).commitNow()
        // A second instance for another work is made but never added; the check is that making it
        // leaves the first fragment's work intact when the host is recreated.
        UserOtherVideoWokFragment.newInstance(VideoWorkInfoModel(videoWork = VideoCourseItemModel(id = "work-b")), "publish_rank")
        val rebuilt = host.recreate().get().supportFragmentManager.findFragmentByTag("work") as UserOtherVideoWokFragment
        // The rebuilt fragment is checked through the context map it reports, whose videowork_id
        // must still be work-a.
        assertEquals("work-a", rebuilt.cloneUmsActionContext()["videowork_id"])
    }

    /** A publish page, in its own screen or in another, rebuilt by the system after another work's page was opened, still has its own work. */
    @Test
    fun publishPageKeepsItsWorkWhenRebuilt() {
        AppStart.signIn()
        val host = Robolectric.buildActivity(AllVideoCourseActivity::class.java).setup()
        val page = VideoCoursePublishFragment.newInstance(VideoWorkInfoModel(videoWork = VideoCourseItemModel(voteCount = 3)), "publish_rank")
        host.get().supportFragmentManager.beginTransaction().add(page, "work").setMaxLifecycle(page, Lifecycle.State.CREATED).commitNow()
        // Two publish screens are launched from the host, with 3 and 7 votes; each started intent
        // is taken from the host's shadow and built into an activity that is only created, so
        // screens[0] holds 3 votes and screens[1], made last, holds 7.
        val screens = listOf(3, 7).map { votes ->
            VideoCoursePublishActivity.launchWithWork(host.get(), VideoWorkInfoModel(videoWork = VideoCourseItemModel(voteCount = votes)), "video_detail", null, null, "", "")
            Robolectric.buildActivity(VideoCoursePublishActivity::class.java, shadowOf(host.get()).nextStartedActivity).create()
        }
        shadowOf(Looper.getMainLooper()).idle()
        val rebuilt = host.recreate().get().supportFragmentManager.findFragmentByTag("work") as VideoCoursePublishFragment
        // Recreating the first screen after the 7-vote screen exists checks that it reads 3, its
        // own work, rather than the work opened last.
        val rebuiltScreen = screens[0].recreate().get()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("3", rebuilt.cloneUmsActionContext()["vote_count"])
        // single() also fails if the rebuilt screen ends up with no publish fragment or with more
        // than one.
        assertEquals("3", rebuiltScreen.supportFragmentManager.fragments.filterIsInstance<VideoCoursePublishFragment>().single().cloneUmsActionContext()["vote_count"])
    }

    /** The hot-course pager shows a page for each course it is given; a tap on the front one opens that course. */
    @Test
    fun hotCoursePagerOpensTheFrontCourse() {
        // A plain Activity hosts the pager, so only the view itself is under test.
        val page = Robolectric.buildActivity(Activity::class.java).setup().get()
        val pager = HomeHotVideoPagerView(page, null)
        page.setContentView(pager)
        // These items are the videocourse.model type, not the VideoCourseItemModel imported above
        // for the work tests.
        pager.setItems(listOf(com.liulishuo.lingochamp.videocourse.model.VideoCourseItemModel(id = "vc-market"),
            com.liulishuo.lingochamp.videocourse.model.VideoCourseItemModel(id = "vc-cooking")))
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        // Two items give two child pages; the child at index 0 is taken as the front one, and its
        // cover tap must start an activity carrying the first item's id.
        assertEquals(2, pager.childCount)
        pager.getChildAt(0).findViewById<View>(R.id.vc_cover_img_riv).performClick()
        assertEquals("vc-market", shadowOf(page).nextStartedActivity.getStringExtra("video_id"))
    }

    /** Signing out from home (Dart's logout) closes the video database; the next user's reports come from their own file. */
    @Test
    fun signOutClosesTheUsersVideoDatabase() {
        val page = home()
        // The reports are read off the main thread first, so the database is open before logout is
        // sent, as the next assertion checks.
        VideoPages.offMain { PluginRegistry.getVideoCourse().videoReports }
        val db = VideoCourseDB.getDatabase()
        assertTrue(db.isOpen)
        DartSide(page).send("com.lingochamp/user_info", "logout")
        // The close may come after the logout call returns, so it is polled rather than checked
        // once.
        assertTrue(AppStart.waitFor("the video database closed") { !db.isOpen })
        val next = AppStart.signUp()
        assertEquals(listOf<Any>(), VideoPages.offMain { PluginRegistry.getVideoCourse().videoReports })
        // After sign-up the database file is named from the new user's id, e.g. an id of 42 gives
        // "42_video_course.db", and that user's report list is empty.
        assertEquals("${next.id}_video_course.db", VideoCourseDB.getDatabase().openHelper.databaseName)
    }
}
