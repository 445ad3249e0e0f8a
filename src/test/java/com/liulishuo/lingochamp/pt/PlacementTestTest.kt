/*
 * Robolectric tests of the placement test's entrance, history, start flow and Flutter routes,
 * checked against live server data. waitFor wraps AppStart.waitForValue and saves a report named
 * "pt-" plus the step before failing. shows returns the first visible TextView with an exact text.
 * attemptsLeft asks the server itself, so the expected label follows whatever count remains.
 */
package com.liulishuo.lingochamp.pt

import android.app.Activity
import android.content.DialogInterface
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.liulishuo.flutter_center.DartSide
import com.liulishuo.flutter_center.base.BaseFlutterActivity
import com.liulishuo.flutter_center.base.CommonFlutterActivity
import plugin.PluginRegistry
import api.ApiManager
import com.liulishuo.net.api.ApiExecutionType
import service.PTService
import com.liulishuo.lingochamp.pt.activity.PTEntranceActivity
import com.liulishuo.lingochamp.pt.activity.PTHistoryActivity
import com.liulishuo.lingochamp.pt.exercise.PTExerciseActivity
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowNetworkCapabilities
import org.junit.Assert.assertEquals
import org.junit.Test
import java.time.Duration
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import testsupport.AppStart
import testsupport.AppTestRunner

/** The placement test, reached from the home page's Flutter link as Dart opens it. */
@RunWith(AppTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class PlacementTestTest {

    private fun <T : Any> waitFor(activity: Activity, what: String, get: () -> T?): T =
        AppStart.waitForValue(what, get = get) ?: run { AppStart.report(activity, "pt-$what"); throw AssertionError("never: $what") }

    private fun shows(view: View, text: String): View? {
        // Only views that are shown count, so hidden copies of a label are skipped.
        if (view is TextView && view.isShown && view.text.toString() == text) return view
        // Depth-first, parent before children; the first match found is returned.
        if (view is ViewGroup) for (i in 0 until view.childCount) shows(view.getChildAt(i), text)?.let { return it }
        return null
    }

    /** What the server has left for the signed-in learner (other tests may have used some). */
    private fun attemptsLeft(): Int = ApiManager.getApiClient()
        .createServiceWithType(PTService::class.java, ApiExecutionType.RxJava2).status().blockingGet().ptRemainTimes

    private fun entrance(): PTEntranceActivity {
        AppStart.signIn()
        val home = AppStart.launch("pt-home") as BaseFlutterActivity
        // The link carries enter_from=home, the way the Flutter home page opens the entrance.
        DartSide(home).goLink("lingochamp://navigate/pt_entrance?enter_from=home")
        return AppStart.next(PTEntranceActivity::class.java)
    }

    /** The landing page shows the attempts the server has left, and its history lists the results. */
    @Test
    fun entranceShowsAttemptsLeftAndOpensHistory() {
        val page = entrance()
        // For a count of 2 the page must show "2 attempts left" exactly.
        waitFor(page, "attempts") { shows(page.window.decorView, "${attemptsLeft()} attempts left") }
        AppStart.report(page, "pt-entrance")

        // The history link must already be visible, or the `!!` fails.
        shows(page.window.decorView, "Test history")!!.performClick()
        val history = AppStart.next(PTHistoryActivity::class.java)
        val list = history.findViewById<RecyclerView>(R.id.recycler_view)
        // A view counts if it is a visible TextView with non-blank text, or a group holding one at
        // any depth.
        fun hasText(v: View): Boolean = v is TextView && v.isShown && v.text.isNotBlank() ||
            v is ViewGroup && (0 until v.childCount).any { hasText(v.getChildAt(it)) }
        // The first row must be laid out (height above zero) and show text before the history
        // counts as loaded.
        AppStart.waitForValue("history rows", step = Duration.ofMillis(100)) { list.getChildAt(0)?.takeIf { it.height > 0 && hasText(it) } }
            ?: run { AppStart.report(history, "pt-history"); throw AssertionError("never: history rows") }
        AppStart.report(history, "pt-history")
    }

    /** On Wi-Fi, start asks first (taken before), then opens the test on the server's warm-up. */
    @Test
    fun startOpensTheTestOnTheWarmUp() {
        val page = entrance()
        waitFor(page, "attempts") { shows(page.window.decorView, "${attemptsLeft()} attempts left") }
        val cm = page.getSystemService(ConnectivityManager::class.java)
        // The fake network has internet and is not metered, and it is set on the active network,
        // so the start button treats it as Wi-Fi.
        val wifi = ShadowNetworkCapabilities.newInstance()
        shadowOf(wifi).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        shadowOf(wifi).addCapability(NetworkCapabilities.NET_CAPABILITY_NOT_METERED)
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, wifi)

        page.findViewById<View>(R.id.btn_start).performClick()
        (ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // Idle lets the accepted dialog's work start the exercise activity.
        shadowOf(Looper.getMainLooper()).idle()
        val test = AppStart.next(PTExerciseActivity::class.java)
        // "(Warm-up)" must be a visible text for the test to pass.
        waitFor(test, "warm-up") { shows(test.window.decorView, "(Warm-up)") }
    }

    /** The score-table link and the report (as the level settings open it) are Flutter pages. */
    @Test
    fun scoreTableAndReportOpenTheirFlutterPages() {
        AppStart.signIn()
        val home = AppStart.launch("pt-home") as BaseFlutterActivity
        DartSide(home).goLink("lingochamp://navigate/internal/ptScoreTable")
        // The score table route is compared whole, without a leading slash.
        assertEquals("pt_score_table", AppStart.next(CommonFlutterActivity::class.java).intent.getStringExtra(BaseFlutterActivity.BUNDLE_PAGE_ROUTE))

        // The report is launched through the plugin registry's admin entry, the way the level
        // settings open it.
        PluginRegistry.getAdmin().launchPtReport(home, 1700100000000000L, "others", 0)
        val report = AppStart.next(CommonFlutterActivity::class.java).intent.getStringExtra(BaseFlutterActivity.BUNDLE_PAGE_ROUTE)!!
        assertEquals("/pt_report", report.substringBefore('?'))
        // The timestamp given to launchPtReport must reach the route's ptTimestampUsec query
        // parameter unchanged.
        assertEquals("1700100000000000", Uri.parse(report).getQueryParameter("ptTimestampUsec"))
    }
}
