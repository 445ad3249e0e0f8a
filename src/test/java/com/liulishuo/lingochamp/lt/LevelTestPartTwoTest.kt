/*
 * Records the `activity_id` of every "end_scene" action that the analytics tracker sends. It then
 * answers part 1's three items, confirms the transition dialog and records each of part 2's two
 * items for 2000 ms. The exact list is compared at the end, so any missing, repeated or
 * out-of-order report fails the test.
 */
package com.liulishuo.lingochamp.lt

import analytics.UmsTracker
import com.liulishuo.lingochamp.exercise.Lesson
import com.liulishuo.lingochamp.exercise.base.ui.BaseCCFragment
import com.liulishuo.lingochamp.lt.fragment.LTTransitionDialogFragment
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import testsupport.AppTestRunner

/** A level test's part 2 reports each of its items once, part 1's items no more. */
@RunWith(AppTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class LevelTestPartTwoTest {
    @Test
    fun partTwoReportsEachItemOnce() {
        val scenes = mutableListOf<String?>()
        UmsTracker.addListener(object : UmsTracker.UmsListener {
            override fun onPageRoute(pageName: String, category: String, params: Map<String, String>) {}
            // Only "end_scene" actions are collected; page routes and all other actions are
            // ignored.
            override fun onAction(action: String, params: Map<String, String>) { if (action == "end_scene") scenes += params["activity_id"] }
        })
        val test = Lesson.open(1)
        var shown: BaseCCFragment<*>? = null
        for (answer in listOf("my", "Eight", "See you later!")) {
            // Each answer is tapped on the fragment that `Lesson.next` returns, given the fragment
            // shown before it.
            shown = Lesson.next(test, shown)
            Lesson.tapText(test, answer)
        }
        val transition = Lesson.waitFor("transition") { test.supportFragmentManager.findFragmentByTag("LTTransitionDialog") as? LTTransitionDialogFragment }
        transition.requireView().findViewById<android.view.View>(R.id.btn_ok).performClick()
        shown = Lesson.next(test, shown)
        Lesson.record(test, 2000)
        Lesson.next(test, shown)
        Lesson.record(test, 2000)

        // `takeIf` returns null until "5202" has been reported, so the wait lasts until the second
        // part-2 item is in.
        Lesson.waitFor("part 2 reported") { scenes.takeIf { "5202" in it } }
        Lesson.pass(2)
        // Three part-1 items followed by two part-2 items, each exactly once and in this order.
        assertEquals(listOf("5101", "5102", "5103", "5201", "5202"), scenes)
    }
}
