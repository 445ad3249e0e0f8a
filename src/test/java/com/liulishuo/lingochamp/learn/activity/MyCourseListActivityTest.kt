/*
 * Signs in to a given account and adds the cafe course through the API, so the course list is sure
 * to hold it. It then opens the "my course list" activity and removes the course through the more
 * menu's sheet and its confirm dialog. Success is read back from the server's learning list, not
 * from the screen. `find` locates the delete entry by its text, and `clickable` climbs from that
 * entry to the view that handles the tap.
 */
package com.liulishuo.lingochamp.learn.activity

import android.content.DialogInterface
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.liulishuo.lingochamp.learn.R
import com.liulishuo.lingochamp.learn.Screens
import com.liulishuo.lingochamp.learn.api.LearnApi
import com.liulishuo.lingochamp.learn.model.course.AddCourseRequestModel
import com.liulishuo.model.usercourse.MelmeTiaKind
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import testsupport.AppStart
import testsupport.AppTestRunner

/** The "my course list" page shows the courses being learnt; its more menu removes one from the server's list. */
@RunWith(AppTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class MyCourseListActivityTest {
    @Test
    fun moreMenuDeleteRemovesTheCourseFromLearning() {
        AppStart.signIn("+15550100", "speak-daily-2")
        LearnApi.IMPL.addMelmeTia(AddCourseRequestModel("sc-cafe")).blockingGet()
        // Each call asks the server again for page 1 with up to 20 items, so the wait further down
        // polls the live list.
        val learning = { LearnApi.IMPL.getSpeakLearnList(1, 20, null, MelmeTiaKind.NORMAL).blockingGet().data.map { it.courseId } }
        val screen = Robolectric.buildActivity(MyCourseListActivity::class.java).setup().get()
        val texts = Screens.waitForText(screen, "At the Cafe")
        assertTrue(texts.toString(), texts.contains("At the Cafe"))

        screen.findViewById<View>(R.id.iv_more).performClick()
        Screens.waitUntil { ShadowDialog.getLatestDialog()?.isShowing == true }
        val sheet = ShadowDialog.getLatestDialog()
        // The delete label can sit inside a row that owns the click listener, which is why
        // `clickable` climbs up from the text view.
        clickable(find(sheet.window!!.decorView, screen.getString(R.string.vc_delete))!!).performClick()
        Screens.waitUntil { ShadowDialog.getLatestDialog() is AlertDialog }
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        Screens.waitUntil { "sc-cafe" !in learning() }
        assertFalse(learning().contains("sc-cafe"))
    }

    private fun find(view: View, text: String): View? = when {
        view is TextView && view.text.toString() == text -> view
        view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { find(view.getChildAt(it), text) }
        else -> null
    }

    /**
     * Climbs through the parents until one has a click listener. If none does, the cast fails at
     * the window's root and the test fails.
     */
    private fun clickable(view: View): View = if (view.hasOnClickListeners()) view else clickable(view.parent as View)
}
