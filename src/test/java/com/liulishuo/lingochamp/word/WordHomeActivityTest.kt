/*
 * Drives the word module's two entry points and checks which Flutter route each opens. The
 * practice launch goes through the plugin registry and the list through a deep link. Both
 * resulting activities pass through routeOf, which reads the initial route of the engine cached
 * for that activity instance.
 */
package com.liulishuo.lingochamp.word

import android.app.Activity
import com.liulishuo.lingochamp.learn.Screens
import com.liulishuo.lingochamp.word.activity.WordHomeActivity
import io.flutter.embedding.engine.FlutterEngineCache
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import plugin.PluginRegistry
import testsupport.AppStart
import testsupport.AppTestRunner

/** A tapped word opens the word pop-up, and the word-book link opens the word list, on the Flutter host. */
@RunWith(AppTestRunner::class)
class WordHomeActivityTest {
    @Test
    fun wordTapAndWordBookLinkOpenTheirFlutterRoutes() {
        AppStart.signIn()
        PluginRegistry.getWord().launchWordPractice(RuntimeEnvironment.getApplication(), "coffee", "subtitle", "sc-cafe-1", "3")
        val popup = Screens.follow()
        // The launch arguments coffee, subtitle, sc-cafe-1 and 3 become the query parameters word,
        // source, lessonId and position, in that order.
        assertEquals("/word/detail?style=popup&word=coffee&source=subtitle&lessonId=sc-cafe-1&position=3", routeOf(popup))

        val list = Screens.route("lingochamp://navigate/internal/word_book_list")
        assertEquals("/word/list", routeOf(list))
    }

    private fun routeOf(activity: Activity): String? {
        assertEquals(WordHomeActivity::class.java, activity.javaClass)
        // The engine is looked up under "word-" plus the activity's hashCode; if none is cached,
        // the !! throws.
        return FlutterEngineCache.getInstance().get("word-${activity.hashCode()}")!!.navigationChannel.initialRoute
    }
}
