package com.liulishuo.lingochamp.learn.activity

import android.content.Context
import android.media.MediaMetadataRetriever
import android.net.Uri
import android.view.View
import android.widget.TextView
import com.liulishuo.lingochamp.EpisodeType
import com.liulishuo.lingochamp.exercise.Lesson
import com.liulishuo.lingochamp.learn.R
import com.liulishuo.lingochamp.learn.Screens
import com.liulishuo.lingochamp.learn.Screens.child
import com.liulishuo.lingochamp.learn.db.LearnDatabase
import com.liulishuo.lingochamp.learn.fragment.EpisodeChallengeFragment
import com.liulishuo.lingochamp.learn.fragment.EpisodePracticeFragment
import com.liulishuo.lingochamp.learn.model.usercourse.UserEpisodeModel
import com.liulishuo.lingochamp.learn.model.usercourse.UserUnitModel
import com.liulishuo.lingochamp.report.activity.LessonReportFlutterActivity
import com.liulishuo.model.share.SharePronunciationReportModel
import java.io.File
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.time.Duration
import java.util.concurrent.Executors
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowMediaMetadataRetriever
import testsupport.AppStart
import testsupport.AppTestRunner

/** A lesson whose practice is done offers the challenge: a role-play with a countdown, a round per role with a switch between, then the report. */
@RunWith(AppTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi", shadows = [EpisodeChallengeTest.WavMetadataRetriever::class])
class EpisodeChallengeTest {
    private val app get() = RuntimeEnvironment.getApplication()
    private val step = Duration.ofMillis(50)

    @Before
    fun newLearner() {
        AppStart.installScorerModel()
        LearnDatabase.closeDatabase()   // the new learner's saved episodes: a database of their own
    }

    @After
    fun signOut() = Screens.forgetLearner()

    @Test
    fun rolePlayCountsDownRecordsARoundPerRoleAndOpensTheReport() {
        AppStart.signUp()
        Lesson.speak(2000)
        // the lesson's practice finished earlier, as its last line's step saves it, and its unit is stored with no lesson finished
        Executors.newSingleThreadExecutor().submit { LearnDatabase.getDatabase().episodeModelDao.insert(UserEpisodeModel(EpisodeType.Enum.PRACTICE.value,
            null, null, "sc-cafe-1-practice", "sc-cafe-1", "sc-cafe-u1", 2, true, 2))
            LearnDatabase.getDatabase().episodeDao.insert(UserUnitModel("sc-cafe-u1", false, ArrayList(), "sc-cafe")) }.get()
        val episode = Screens.openEpisode { it.child<EpisodePracticeFragment>() != null }
        AppStart.waitForValue("challenge offered", 15_000, step) {
            episode.child<EpisodePracticeFragment>()?.childFragmentManager?.findFragmentByTag("challenge_entrance")?.view?.findViewById<View>(R.id.btn_start_quiz)
        }!!.performClick()
        val challenge = AppStart.waitForValue("challenge", 10_000, step) { episode.child<EpisodeChallengeFragment>()?.takeIf { it.view != null } }!!
        val countdown = AppStart.waitForValue("countdown", 10_000, step) { challenge.childFragmentManager.findFragmentByTag("CountDown")?.view }!!
        assertEquals("Role-play", countdown.findViewById<TextView>(R.id.cftv_type).text.toString())
        assertEquals("3", countdown.findViewById<TextView>(R.id.tv_countdown).text.toString())
        AppStart.report(episode, "challenge-countdown")
        // first round: the other role's line is played, then the learner's is recorded
        AppStart.waitFor("recording", 15_000, step) { challenge.requireView().findViewById<View>(R.id.btn_stop_record).isShown }
        // the learner's first line, the list's second, gets its preparation countdown
        assertTrue(listOf(R.id.sentence_1, R.id.sentence_2, R.id.sentence_3).any {
            challenge.requireView().findViewById<View>(it).findViewById<View>(R.id.view_preparation_time).visibility == View.VISIBLE })
        Screens.speakLine(challenge, 15_000)   // the app starts recording the learner's line by itself
        assertTrue(AppStart.waitFor("roles switched", 20_000, step) { challenge.childFragmentManager.findFragmentByTag("switchRole") != null })
        AppStart.report(episode, "challenge-switch")
        // second round, the other role: the learner's line first
        Screens.speakLine(challenge, 15_000)
        AppStart.waitFor("report opened", 20_000, step) { shadowOf(app).peekNextStartedActivity() != null }
        val report = shadowOf(app).nextStartedActivity
        assertEquals(LessonReportFlutterActivity::class.java.name, report.component!!.className)
        assertTrue(report.getStringExtra("BUNDLE_PAGE_ROUTE")!!.startsWith("/report/speak_course?source=native"))
        assertTrue(report.getParcelableExtra<SharePronunciationReportModel>("BUNDLE_SPEAK_COURSE_SHARE_PARAM")!!.score in 1..100)
        assertTrue(episode.isFinishing)
        // the stored unit now holds the finished lesson
        val unit = Executors.newSingleThreadExecutor().submit<UserUnitModel?> { LearnDatabase.getDatabase().episodeDao.query("sc-cafe-u1") }.get()
        assertEquals(listOf("sc-cafe-1"), unit!!.finishedLessonIds)
    }

    /** Robolectric's media reader reads no file: this one gives a WAV file's length (the stand-in audio tools write WAV), as the platform reads it. */
    @Implements(MediaMetadataRetriever::class)
    class WavMetadataRetriever : ShadowMediaMetadataRetriever() {
        private var file: File? = null

        @Implementation
        override fun setDataSource(context: Context, uri: Uri) {
            file = File(uri.path!!)
            super.setDataSource(context, uri)
        }

        @Implementation
        override fun extractMetadata(keyCode: Int): String? = super.extractMetadata(keyCode)
            ?: file?.takeIf { keyCode == MediaMetadataRetriever.METADATA_KEY_DURATION && it.length() > 44 }?.let {
                ((it.length() - 44) * 1000 / ByteBuffer.wrap(it.readBytes(), 28, 4).order(ByteOrder.LITTLE_ENDIAN).int).toString()
            }
    }
}
