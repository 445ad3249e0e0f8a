package com.liulishuo.lingochamp.lt

import android.Manifest
import android.app.Activity
import android.os.Looper
import android.view.View
import com.liulishuo.flutter_center.base.BaseFlutterActivity
import com.liulishuo.lingochamp.exercise.mcq.McqData
import com.liulishuo.lingochamp.exercise.mcq.McqFragment
import com.liulishuo.lingochamp.lt.activity.LevelTestActivity
import com.liulishuo.lingochamp.lt.activity.LevelTestEnterActivity
import io.flutter.embedding.engine.FlutterEngineCache
import io.flutter.plugin.common.MethodChannel
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import testsupport.AppStart
import testsupport.AppTestRunner
import java.time.Duration

/** Part 8's level test, reached from the home page's Flutter link as the premium course opens it. */
@RunWith(AppTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class LevelTestTest {

    private fun dartLink(page: BaseFlutterActivity, link: String) {
        val engine = FlutterEngineCache.getInstance().get("${page.channelName}-${page.hashCode()}")!!
        MethodChannel(engine.dartExecutor.dartMessenger, "com.lingochamp/common")
            .invokeMethod("goLingoChampLink", """{"result":"$link"}""")
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Suppress("UNCHECKED_CAST")
    private fun <T : Activity> next(cls: Class<T>): T {
        val app = shadowOf(RuntimeEnvironment.getApplication())
        val seen = mutableListOf<String?>()
        while (true) {
            val intent = app.nextStartedActivity ?: throw AssertionError("${cls.simpleName} not started, only $seen")
            seen += intent.component?.className
            if (intent.component?.className == cls.name) return Robolectric.buildActivity(cls, intent).setup().get()
        }
    }

    /** Jobs 8.6 and 8.7: the link opens the entrance; start opens the test on part 1's first exercise. */
    @Test
    fun linkOpensEntranceAndStartShowsTheFirstExercise() {
        AppStart.signIn()
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO)
        val home = AppStart.launch("lt-home") as BaseFlutterActivity
        dartLink(home, "lingochamp://navigate/internal/pc_level_test?level_id=pc-level-2&level=2&star_count=3")
        val enter = next(LevelTestEnterActivity::class.java)
        AppStart.report(enter, "lt-enter")

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)) // taps within 600 ms of the start are dropped
        enter.findViewById<View>(R.id.btn_start).performClick()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        val test = next(LevelTestActivity::class.java)
        val first = AppStart.waitForValue("first-mcq", step = Duration.ofMillis(100)) {
            test.supportFragmentManager.findFragmentById(com.liulishuo.lingochamp.exercise.R.id.content_layout) as? McqFragment
        } ?: run { AppStart.report(test, "lt-first-mcq"); throw AssertionError("never showed first-mcq") }
        assertEquals("This is ___ brother.", (first.data as McqData).questionText)
        AppStart.report(test, "lt-first-mcq")
    }
}
