package com.liulishuo.lingochamp.lt

import com.liulishuo.lingochamp.exercise.Lesson
import com.liulishuo.lingochamp.exercise.base.ui.BaseCCFragment
import com.liulishuo.lingochamp.lt.fragment.LTTransitionDialogFragment
import api.ApiManager
import com.liulishuo.net.api.ApiExecutionType
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import service.LevelTestResultQuery
import testsupport.AppTestRunner

/** Job 3.7: a level test's part 2 reports each of its items once, part 1's items staying as they were. */
@RunWith(AppTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class LevelTestPartTwoTest {
    @Test
    fun partTwoReportsEachItemOnce() {
        val test = Lesson.open(1)
        var shown: BaseCCFragment<*>? = null
        for (answer in listOf("my", "Eight", "See you later!")) {
            shown = Lesson.next(test, shown)
            Lesson.tapText(test, answer)
        }
        val transition = Lesson.waitFor("transition") { test.supportFragmentManager.findFragmentByTag("LTTransitionDialog") as? LTTransitionDialogFragment }
        transition.requireView().findViewById<android.view.View>(R.id.btn_ok).performClick()
        shown = Lesson.next(test, shown)
        Lesson.record(test, 2000)
        Lesson.next(test, shown)
        Lesson.record(test, 2000)

        val query = ApiManager.getApiClient().createServiceWithType(LevelTestResultQuery::class.java, ApiExecutionType.RxJava1)
        val result = Lesson.waitFor("level test result") { runCatching { query.queryLevelTestResult(1).toBlocking().first() }.getOrNull() }
        assertEquals(listOf(1 to 3, 2 to 2), result.parts!!.map { it.part to it.resultNum })
    }
}
