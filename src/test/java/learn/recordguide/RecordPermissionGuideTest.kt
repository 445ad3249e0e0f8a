/*
 * Walks from the Flutter home screen through a deep link to the level-test entry screen, starts
 * the test, and denies the microphone on Dexter's permission screen. It then checks that the entry
 * screen shows the guide and that its Settings button opens this app's details page. Each step
 * idles the main looper, so that posted work (the link, the click, the permission callback) has
 * run before the next screen is looked up.
 */
package learn.recordguide

import android.Manifest
import android.content.pm.PackageManager
import android.os.Looper
import android.provider.Settings
import android.view.View
import com.karumi.dexter.DexterActivity
import com.liulishuo.flutter_center.DartSide
import com.liulishuo.flutter_center.base.BaseFlutterActivity
import com.liulishuo.lingochamp.exercise.Lesson
import com.liulishuo.lingochamp.lt.R
import com.liulishuo.lingochamp.lt.activity.LevelTestEnterActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import testsupport.AppStart
import testsupport.AppTestRunner
import java.time.Duration

/** Starting a recorded test without the microphone permission asks for it; denied, a guide leads to the app's settings. */
@RunWith(AppTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class RecordPermissionGuideTest {
    @Test
    fun deniedMicrophoneShowsTheGuideToSettings() {
        AppStart.signIn()
        val home = AppStart.launch("perm-home") as BaseFlutterActivity
        DartSide(home).goLink("lingochamp://navigate/internal/pc_level_test?level_id=pc-level-2&level=2&star_count=3")
        val enter = AppStart.next(LevelTestEnterActivity::class.java)
        // Moves the looper's clock on by one second, running work the entry screen posted with
        // delays of up to a second before the button is clicked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        enter.findViewById<View>(R.id.btn_start).performClick()
        shadowOf(Looper.getMainLooper()).idle()

        val asking = AppStart.next(DexterActivity::class.java) // the system's permission prompt, through Dexter's screen
        val request = shadowOf(asking).lastRequestedPermission
        assertEquals(listOf(Manifest.permission.RECORD_AUDIO), request.requestedPermissions.toList())
        // Dexter's screen gets the denial directly, the way the system would answer its prompt.
        asking.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, intArrayOf(PackageManager.PERMISSION_DENIED))
        shadowOf(Looper.getMainLooper()).idle()

        Lesson.waitFor("guide") { Lesson.findText(enter.window.decorView, "Please allow microphone access to record.") }
        var settings: View = Lesson.waitFor("settings button") { Lesson.findText(enter.window.decorView, "Settings") }
        // The matched text may sit inside a clickable container, so parents are climbed until one
        // takes clicks. A cast error ends the climb if it reaches the window's root without
        // finding one.
        while (!settings.isClickable) settings = settings.parent as View
        settings.performClick()
        val intent = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, intent.action)
        // The data Uri must name this app's package, so the settings page opened is this app's
        // own.
        assertEquals("package:" + enter.packageName, intent.dataString)
    }
}
