package com.liulishuo.center.background.workers

import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import androidx.work.WorkManager
import com.liulishuo.center.db.DirtyBodyDatabase
import com.liulishuo.data_event.DataEventGlobal
import com.liulishuo.data_event.PackedSessionMeta
import com.liulishuo.data_event.Session
import com.liulishuo.flutter_center.DartSide
import java.util.concurrent.Executors
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities
import testsupport.AppStart
import testsupport.AppTestRunner

/** A learning session a Flutter page reports is stored on the device, and the upload work sends it to the server. */
@RunWith(AppTestRunner::class)
class UploadSessionWorkerTest {
    private fun ours(session: Session) = session.lingochamp_session?.alix?.id == 4242L && session.duration_sec == 95f

    /** The device is on a working network (the upload work waits for one that is connected and validated). */
    private fun online() {
        val cm = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager::class.java)
        val wifi = ShadowNetworkCapabilities.newInstance()
        listOf(NetworkCapabilities.NET_CAPABILITY_INTERNET, NetworkCapabilities.NET_CAPABILITY_VALIDATED).forEach { shadowOf(wifi).addCapability(it) }
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, wifi)
        shadowOf(cm).networkCallbacks.forEach { it.onCapabilitiesChanged(cm.activeNetwork!!, wifi) } // as the system reports it
    }

    @Test
    fun sessionFromFlutterIsStoredThenUploadedByTheWorker() {
        val user = AppStart.signUp()
        online()
        val dart = DartSide(DartSide.openPage("/profile/settings"))
        dart.call("com.lingochamp/data_event", "uploadSession", """{"kind":"ALIX","lessonID":"4242","duration":95.0,"bussinessKind":"LINGOCHAMP_ALIX"}""")
        // Room refuses the main thread: the test reads the app's table as the worker does, off it.
        val dao = DirtyBodyDatabase.getInstance().getDao()
        val reader = Executors.newSingleThreadExecutor()
        assertTrue(AppStart.waitFor("the session stored") {
            reader.submit<Boolean> { dao.getEvents(DataEventGlobal.Kind.SESSION.value, 1000).any { ours(Session.ADAPTER.decode(it.data)) } }.get()
        })
        reader.shutdown()
        dart.call("com.lingochamp/data_event", "uploadEventImmediately")
        val uploaded = AppStart.waitForValue("the session on the server", 20_000) {
            AppTestRunner.server.received("data_events:" + user.login).flatMap {
                PackedSessionMeta.ADAPTER.decode(DataEventGlobal.ADAPTER.decode(it).data).sessions
            }.firstOrNull { ours(it) }
        }
        assertNotNull(WorkManager.getInstance(RuntimeEnvironment.getApplication()).getWorkInfosForUniqueWork("UploadSessionWorker").get().toString(), uploaded)
    }
}
