package com.liulishuo.thanossdk

import alarm.LogManager
import android.app.Activity
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import com.liulishuo.thanossdk.api.listener
import com.liulishuo.thanossdk.utils.ThanosFileStore
import java.io.File
import java.util.UUID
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
 * The app's log lines go to the Thanos store (LogManager, set up by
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
        // The store takes lines once it is open, and writes each on its own thread: the line is logged once the
        // store is open, and the app goes to the background once the store holds it (a marker of this run alone,
        // as the store's folder is the process's and holds the lines of earlier starts).
        AppStart.waitFor("the Thanos store open") { listener?.isEnabled() == true }
        // The files of earlier starts in this JVM are dropped first: the upload sends the store's files one by one,
        // the newest last, and a backlog of earlier tests' lines can outlast the wait on a busy machine.
        val store = File(ThanosFileStore.getCacheDirPath(RuntimeEnvironment.getApplication()))
        store.listFiles().orEmpty().forEach { it.delete() }
        val id = UUID.randomUUID().toString()
        val marker = "marker-$id"
        LogManager.info("Test", "ThanosUploadTest", "marker-%s", id)
        AppStart.waitFor("the line in the Thanos store") {
            store.listFiles().orEmpty().any { runCatching { String(it.readBytes(), Charsets.ISO_8859_1) }.getOrDefault("").contains(marker) }
        }

        screen.pause().stop()
        // The server keeps uploads by file name in no set order, so this run's upload is found by its marker.
        fun uploaded() = server.received("thanos:").map { String(it, Charsets.ISO_8859_1) }.filter { it.contains(marker) }
        AppStart.waitFor("the log uploaded") { uploaded().isNotEmpty() }
        assertTrue(uploaded().any { it.contains("ClientLog") })
    }
}
