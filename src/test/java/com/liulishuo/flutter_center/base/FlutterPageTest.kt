package com.liulishuo.flutter_center.base

import com.liulishuo.flutter_center.DartSide
import io.flutter.embedding.engine.FlutterEngineCache
import io.flutter.plugin.common.StandardMethodCodec
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import plugin.PluginRegistry
import testsupport.AppStart
import testsupport.AppTestRunner

/** A Flutter page opened as the app opens one (FlutterCenterPlugin.launchFlutterActivity). */
@RunWith(AppTestRunner::class)
class FlutterPageTest {
    @Test
    fun aFlutterPageGetsItsEngineRouteChannelsLifecycleAndFirstFrameReport() {
        AppStart.signIn()
        val firstFrames = { AppTestRunner.server.received("").count { String(it).contains("first_frame_renderer_time") } }
        val before = firstFrames()
        val app = shadowOf(RuntimeEnvironment.getApplication())
        PluginRegistry.getFlutterCenter().launchFlutterActivity(RuntimeEnvironment.getApplication(), "/profile/settings", false)
        val page = Robolectric.buildActivity(CommonFlutterActivity::class.java, generateSequence { app.nextStartedActivity }.last()).setup()
        val dart = DartSide(page.get())
        val engineId = "${page.get().channelName}-${page.get().hashCode()}"

        // Its own cached engine, started on the page's route.
        assertEquals("/profile/settings", dart.engine.navigationChannel.initialRoute)
        assertTrue(dart.engine.dartExecutor.isExecutingDart)

        // Native services answer on the page's channels.
        assertTrue(dart.call("com.lingochamp/common", "onChannelReady").value.toString().contains("true"))

        // Once Dart's life_cycle channel is ready, each resume of the page is told to Dart.
        val lifecycle = mutableListOf<String>()
        dart.messenger.setMessageHandler("com.lingochamp/life_cycle") { message, reply ->
            lifecycle += StandardMethodCodec.INSTANCE.decodeMethodCall(message).method
            reply.reply(null)
        }
        page.pause().resume()
        assertEquals(emptyList<String>(), lifecycle)
        dart.call("com.lingochamp/life_cycle", "onChannelReady")
        page.pause().resume()
        assertEquals(listOf("resume"), lifecycle)

        // The first frame's time goes to analytics, tagged with the page's channel name.
        dart.idleUntil(10_000) { firstFrames() > before }
        assertTrue(firstFrames() > before)

        // Leaving the page destroys its engine: nothing is left in the cache.
        page.pause().stop().destroy()
        assertFalse(FlutterEngineCache.getInstance().contains(engineId))
    }
}
