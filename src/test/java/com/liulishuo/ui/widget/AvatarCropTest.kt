package com.liulishuo.ui.widget

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Looper
import com.liulishuo.center.helper.UserHelper
import com.liulishuo.flutter_center.base.CommonFlutterActivity
import com.theartofdev.edmodo.cropper.CropImageActivity
import io.flutter.embedding.engine.FlutterEngineCache
import io.flutter.plugin.common.MethodChannel
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import plugin.PluginRegistry
import testsupport.AppStart
import testsupport.AppTestRunner

/**
 * Job 2.3: the profile page (Dart) asks for a new avatar; the user picks "album", a photo comes
 * back, it is cropped, uploaded, and the server's new avatar reaches the signed-in user.
 */
@RunWith(AppTestRunner::class)
class AvatarCropTest {
    @Test
    fun pickedPhotoIsCroppedUploadedAndBecomesTheAvatar() {
        AppStart.signIn()
        val oldAvatar = UserHelper.user.avatar
        val app = RuntimeEnvironment.getApplication()
        PluginRegistry.getFlutterCenter().launchFlutterActivity(app, "/profile/edit", false)
        val page = Robolectric.buildActivity(CommonFlutterActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        val engine = FlutterEngineCache.getInstance().get("${page.channelName}-${page.hashCode()}")!!
        MethodChannel(engine.dartExecutor.dartMessenger, "com.lingochamp/user_info").invokeMethod("updatePhoto", null)
        shadowOf(Looper.getMainLooper()).idle()

        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1) // from the album
        val pick = shadowOf(page).nextStartedActivityForResult
        assertEquals(Intent.ACTION_PICK, pick.intent.action)
        val photo = File(app.cacheDir, "picked.png")
        photo.outputStream().use { Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        shadowOf(page).receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(photo)))

        val crop = shadowOf(page).nextStartedActivityForResult
        val cropper = Robolectric.buildActivity(CropImageActivity::class.java, crop.intent).setup().get()
        AppStart.waitFor("the crop done") { cropper.isFinishing }
        val cropped = shadowOf(cropper)
        shadowOf(page).receiveResult(crop.intent, cropped.resultCode, cropped.resultIntent)

        AppStart.waitFor("the new avatar") { UserHelper.user.avatar != oldAvatar }
        val avatar = UserHelper.user.avatar
        assertNotEquals(oldAvatar, avatar)
        assertTrue(avatar, avatar!!.startsWith(System.getProperty("app.server.baseUrl")!!))
    }
}
