/*
 * Robolectric tests that drive the premium-course level page from a Flutter home screen through
 * DartSide links, then check what it shows and starts by walking the view tree for text.
 * followLink sends a link and opens the intent the shadow application hands back next. texts and
 * collect flatten every TextView's text under a window's decor view. tapText clicks the nearest
 * clickable ancestor of a text. The first test must sign in and subscribe before launching home.
 * The dialog tests show a dialog on a bare BaseActivity, recreate the activity and expect the
 * dialog gone.
 */
package com.liulishuo.lingochamp.pc.activity

import android.app.Activity
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.liulishuo.flutter_center.DartSide
import com.liulishuo.flutter_center.base.BaseFlutterActivity
import com.liulishuo.core_course.SessionKind
import com.liulishuo.core_course.SessionType
import com.liulishuo.lingochamp.mine.activity.StudyRecordActivity
import com.liulishuo.lingochamp.pc.R
import com.liulishuo.lingochamp.pc.model.PCLessonModel
import com.liulishuo.lingochamp.pc.model.PcLessonReportModel
import com.liulishuo.lingochamp.pc.widget.PcLessonCongraDialog
import com.liulishuo.lingochamp.pc.widget.PcLessonUnitTransitDialog
import com.liulishuo.lingochamp.report.activity.LessonReportFlutterActivity
import androidx.fragment.app.DialogFragment
import com.liulishuo.ui.fragment.BaseActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import testsupport.AppStart
import testsupport.AppStart.subscribe
import testsupport.AppStart.startedIntents
import testsupport.AppTestRunner

/** The premium-course level page, opened from home the way the Flutter course list does (its link). */
@RunWith(AppTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class PCLevelUnitsActivityTest {

    /** Home's Flutter page follows a link through the common bridge; returns the screen it started. */
    private fun followLink(home: BaseFlutterActivity, link: String): Activity {
        DartSide(home).goLink(link)
        // The link's target is read from the shadow application's started-activity record rather
        // than from DartSide, so this returns whatever intent the record hands back next.
        return AppStart.open(shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity)
    }

    /**
     * Depth-first and parent before children, so texts come out in layout-tree order; TextView
     * subclasses such as buttons count too.
     */
    private fun texts(activity: Activity) = mutableListOf<String>().also { collect(activity.window.decorView, it) }

    private fun collect(view: View, out: MutableList<String>) {
        if (view is TextView) out += view.text.toString()
        if (view is ViewGroup) for (i in 0 until view.childCount) collect(view.getChildAt(i), out)
    }

    private fun tapText(activity: Activity, text: String) {
        val views = mutableListOf<View>()
        // Every view whose text matches exactly is gathered, but only the first in tree order is
        // used below.
        fun find(v: View) { if (v is TextView && v.text.toString() == text) views += v; if (v is ViewGroup) for (i in 0 until v.childCount) find(v.getChildAt(i)) }
        find(activity.window.decorView)
        // first() throws if no TextView shows the text, so a missing label fails here rather than
        // at the click.
        var v: View? = views.first()
        // Climbs to the nearest ancestor with a click listener, since the label itself is often
        // not clickable; the safe cast ends the climb at the top of the view hierarchy.
        while (v != null && !v.hasOnClickListeners()) v = v.parent as? View
        v!!.performClick()
    }

    @Test
    fun subscriberOpensLevelThenCatalogReportAndLearningRecord() {
        AppStart.signIn()
        subscribe()
        val home = AppStart.launch("pc-home") as BaseFlutterActivity
        val page = followLink(home, "lingochamp://navigate/internal/pc_star_map?level_index=0")
        assertEquals(PCLevelUnitsActivity::class.java, page.javaClass)
        AppStart.waitFor("the level's lessons") { "Hello and goodbye" in texts(page) }
        assertTrue(texts(page).toString(), "Hello and goodbye" in texts(page))
        // The returned intents are discarded; the call matters only for what it does to the
        // recorded intents before the tap below.
        startedIntents()
        page.findViewById<View>(R.id.level_lesson_star_bg).performClick()
        // The catalog check looks only at intents gathered after the earlier call, so it must come
        // from the star background's click.
        assertTrue(startedIntents().any { it.component?.className == PcLessonCatalogActivity::class.java.name })
        tapText(page, "Hello and goodbye")
        // Intents are accumulated across polls, so one reported on an earlier poll is not lost
        // when later polls return nothing.
        var started = emptyList<android.content.Intent>()
        AppStart.waitFor("the lesson's report started") { started += startedIntents(); started.isNotEmpty() }
        // single() also fails if the lesson tap started more than one screen.
        val report = started.single()
        assertEquals(LessonReportFlutterActivity::class.java.name, report.component?.className)
        // The report's route is checked through the extras' string form, so any extra carrying
        // that path satisfies it.
        assertTrue(report.extras.toString(), report.extras.toString().contains("/report/premium_course"))
        // The learning record's premium-course part lists the level's units and lessons.
        val record = followLink(home, "lingochamp://navigate/internal/learning_record?type=premium_course")
        assertEquals(StudyRecordActivity::class.java, record.javaClass)
        AppStart.waitFor("the record's units") { "Unit 2" in texts(record) }
        // containsAll ignores order and extra entries; the level heading and both unit headings
        // only need to appear somewhere.
        assertTrue(texts(record).toString(), texts(record).containsAll(listOf("Level 1", "Unit 1", "Unit 2")))
    }

    /** Shows the dialog, turns the screen (the activity is recreated) and returns what is left under its tag. */
    private fun dialogAfterRotation(dialog: DialogFragment): Any? {
        // setup() takes the activity through create, start and resume, so the fragment manager can
        // show a dialog.
        val screen = Robolectric.buildActivity(BaseActivity::class.java).setup()
        dialog.show(screen.get().supportFragmentManager, "dialog")
        // Idling the main looper lets the show transaction run before the activity is recreated.
        shadowOf(Looper.getMainLooper()).idle()
        // recreate() destroys and rebuilds the activity, and the fragment manager restores the
        // dialog from saved state without the lambda given to newInstance.
        screen.recreate()
        // A second idle lets any dismissal the restored dialog posts run before its tag is looked
        // up.
        shadowOf(Looper.getMainLooper()).idle()
        // Null means no fragment remains under the tag the dialog was shown with.
        return screen.get().supportFragmentManager.findFragmentByTag("dialog")
    }

    @Test
    fun lessonCongratulationRecreatedWithoutItsCallbackClosesItself() {
        val lesson = PCLessonModel("l1", "Hello", SessionType.Enum.PRESENTATION, SessionKind.Enum.DIALOG, "Hello")
        // The empty lambda is the callback the restored instance cannot get back, and assertNull
        // expects the dialog to have removed itself.
        assertNull(dialogAfterRotation(PcLessonCongraDialog.newInstance(PcLessonReportModel(lesson, 0, 0, score = 80), {}, null)))
    }

    @Test
    fun unitTransitionRecreatedWithoutItsCallbackClosesItself() {
        // The trailing lambda is lost on recreation in the same way, so the transit dialog must
        // also be gone.
        assertNull(dialogAfterRotation(PcLessonUnitTransitDialog.newInstance(1, 0) {}))
    }
}
