/*
 * Opens the help centre through a deep link and talks to its Flutter page from the host side. The
 * dart helper plays Dart's part on the page's own cached engine, so each call reaches the app's
 * handler for the zendesk channel, and the reply comes back as a string. The first test walks a
 * chain of replies from categories to sections to articles to a vote, feeding the first id of each
 * reply into the next call. The second test sends repeated Dart exceptions, then checks which
 * activity the same link starts.
 */
package com.liulishuo.lingochamp.zendesk

import android.content.Intent
import com.liulishuo.center.router.LCRouter
import com.liulishuo.flutter_center.DartSide
import com.liulishuo.flutter_center.base.BaseFlutterActivity
import com.liulishuo.lingochamp.zendesk.activity.ZendeskHomeActivity
import io.flutter.embedding.engine.FlutterEngineCache
import io.flutter.plugin.common.MethodChannel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import zendesk.support.guide.HelpCenterActivity
import testsupport.AppStart
import testsupport.AppTestRunner

/** The help-centre link opens the Flutter help home, which reads categories and articles and votes. */
@RunWith(AppTestRunner::class)
class ZendeskHelpTest {
    private fun dart(page: BaseFlutterActivity, method: String, args: String): String {
        // The engine is cached under the page's channelName, a dash and its hashCode; if that key
        // is missing, the !! throws.
        val engine = FlutterEngineCache.getInstance().get("${page.channelName}-${page.hashCode()}")!!
        var answer: Any? = null
        MethodChannel(engine.dartExecutor.dartMessenger, "com.lingochamp/zendesk").invokeMethod(method, args, object : MethodChannel.Result {
            override fun success(result: Any?) { answer = result }
            override fun error(code: String, message: String?, details: Any?) { answer = "error $code" }
            override fun notImplemented() { answer = "notImplemented" }
        })
        // Errors and missing handlers are turned into text, so any reply ends the wait. A null
        // success result leaves answer null, so the wait runs to its 5 000 ms limit.
        AppStart.waitFor("answer to $method", 5_000) { answer != null }
        return answer.toString()
    }

    @Test
    fun helpCentreLinkShowsCategoriesSectionsArticlesAndTakesAVote() {
        AppStart.signIn()
        val app = RuntimeEnvironment.getApplication()
        LCRouter.routeDeepLink("lingochamp://navigate/help_center")
        // The sequence ends at the first null, and first() takes the earliest activity the router
        // started; if none was started, first() throws.
        val intent: Intent = generateSequence { shadowOf(app).nextStartedActivity }.first()
        assertEquals(ZendeskHomeActivity::class.java.name, intent.component!!.className)
        assertEquals("/zendesk/categories", intent.getStringExtra(BaseFlutterActivity.BUNDLE_PAGE_ROUTE))
        val page = Robolectric.buildActivity(ZendeskHomeActivity::class.java, intent).setup().get()

        val categories = dart(page, "getCategories", "{}")
        // Only the first "id" in the reply is used. For a reply holding
        // [{"id":42,...},{"id":43,...}] the id is "42", sent next as {"result":42}.
        val categoryId = Regex("\"id\":(\\d+)").find(categories)!!.groupValues[1]
        val sections = dart(page, "getSections", """{"result":$categoryId}""")
        val sectionId = Regex("\"id\":(\\d+)").find(sections)!!.groupValues[1]
        val articles = dart(page, "getArticles", """{"result":$sectionId}""")
        val articleId = Regex("\"id\":(\\d+)").find(articles)!!.groupValues[1]
        val vote = dart(page, "upvoteArticle", """{"result":$articleId}""")
        // The vote reply only has to contain a 1 somewhere; the whole reply is shown if the
        // assertion fails.
        assertTrue(vote, vote.contains("1"))
    }

    /** The help home's Dart crashes go to Crashlytics and its crash guard; past the limit help opens natively. */
    @Test
    fun fiveDartCrashesOfTheHelpHomeOpenTheNativeHelpCentre() {
        val app = RuntimeEnvironment.getApplication()
        LCRouter.routeDeepLink("lingochamp://navigate/help_center")
        val page = Robolectric.buildActivity(ZendeskHomeActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        // This test does not sign in; DartSide plays Dart, here on the exception channel.
        val dart = DartSide(page)
        repeat(5) {
            val answer = dart.call("com.lingochamp/exception", "exceptionMessage",
                """{"exception":"RangeError: index 3","context":"build","stackTraceElements":[{"class":"HelpPage","method":"build","file":"help.dart","line":"42"}]}""")
            // Each report must get an answer that carries no error code.
            assertTrue(answer.answered && answer.code == null)
        }
        LCRouter.routeDeepLink("lingochamp://navigate/help_center")
        // The second link must have started exactly one activity, the native help-centre one.
        assertEquals(listOf(HelpCenterActivity::class.java.name), AppStart.startedActivities())
    }
}
