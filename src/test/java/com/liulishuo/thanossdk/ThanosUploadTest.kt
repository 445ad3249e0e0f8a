package com.liulishuo.thanossdk

import alarm.LogManager
import android.app.Activity
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities
import testsupport.AppStart
import testsupport.AppTestRunner

/**
 * Jobs 14.5 and 14.6: the app's log lines go to the Thanos store (LogManager, set up by
 * LCApplication) and its log file is uploaded to the server when the app goes to the background.
 */
@RunWith(AppTestRunner::class)
class ThanosUploadTest {
    @Test
    fun loggedLinesAreUploadedWhenTheAppGoesToTheBackground() {
        val server = AppTestRunner.server
        AppStart.signIn()
        // The device's network is up and validated, as Thanos checks before it uploads.
        val cm = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager::class.java)
        val validated = ShadowNetworkCapabilities.newInstance()
        shadowOf(validated).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, validated)
        val screen = Robolectric.buildActivity(Activity::class.java).setup()
        val before = server.received("thanos:").size
        LogManager.info("Test", "ThanosUploadTest", "marker-%d", 42)
        Thread.sleep(300)

        screen.pause().stop()
        fun uploaded() = server.received("thanos:").drop(before).joinToString { String(it, Charsets.ISO_8859_1) }
        AppStart.waitFor("the log uploaded") { uploaded().contains("marker-42") }
        assertTrue(uploaded().contains("marker-42"))
        assertTrue(uploaded().contains("ClientLog"))
    }
}
