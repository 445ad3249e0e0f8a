/*
 * Drives the whole avatar change through real screens. A Dart call on the Flutter profile page
 * asks for the camera permission, and Robolectric's shadows play the user granting it and picking
 * the camera. The test writes a JPEG where the capture intent asked. Delivering the camera result
 * starts the cropper, whose own result is then handed back to the page. Each result is delivered
 * only after the activity it answers has been started and captured, and the test then polls the
 * signed-in user until the upload's answer changes the avatar.
 */
package com.liulishuo.ui.widget

import android.Manifest
import android.app.Activity
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.net.Uri
import android.provider.MediaStore
import androidx.core.content.FileProvider
import avatar.AvatarConfig
import com.liulishuo.center.helper.UserHelper
import com.liulishuo.flutter_center.DartSide
import com.liulishuo.flutter_center.base.CommonFlutterActivity
import com.theartofdev.edmodo.cropper.CropImageActivity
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
 * The profile page (Dart) asks for the camera permission, which the user allows, then for a
 * new avatar; the user picks "camera", the photo taken is cropped, uploaded, and the server's new
 * avatar reaches the signed-in user.
 */
@RunWith(AppTestRunner::class)
class AvatarCropTest {
    @Test
    fun photoTakenIsCroppedUploadedAndBecomesTheAvatar() {
        AppStart.signIn()
        // Read before the flow starts; the final wait ends only once the user's avatar differs
        // from this value.
        val oldAvatar = UserHelper.user.avatar
        val app = RuntimeEnvironment.getApplication()
        PluginRegistry.getFlutterCenter().launchFlutterActivity(app, "/profile/edit", false)
        val page = Robolectric.buildActivity(CommonFlutterActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        val dart = DartSide(page)
        // The handle comes back before Dart has its answer, which arrives only after the
        // permission result below is delivered; so it is checked after idling.
        val allowed = dart.callNow("com.lingochamp/common", "requestPermission", """{"result":2}""")
        val prompt = shadowOf(page).lastRequestedPermission
        assertEquals(listOf(Manifest.permission.CAMERA), prompt.requestedPermissions.toList())
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA) // the user allows it
        // Granting on the shadow is not enough for the page, whose callback must get the prompt's
        // own request code so that it matches the pending request.
        page.onRequestPermissionsResult(prompt.requestCode, prompt.requestedPermissions, intArrayOf(PackageManager.PERMISSION_GRANTED))
        dart.idleUntil { allowed.answered }
        assertTrue(allowed.value.toString(), allowed.value.toString().contains("true"))

        dart.send("com.lingochamp/user_info", "updatePhoto")
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0) // from the camera
        val camera = shadowOf(page).nextStartedActivityForResult
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.action)
        // The camera app writes the photo where it was asked to (the file behind the shared Uri).
        assertEquals(FileProvider.getUriForFile(app, app.packageName, File(AvatarConfig.getPhotoDir())), camera.intent.getParcelableExtra<Uri>(MediaStore.EXTRA_OUTPUT))
        // A 300×200 JPEG at quality 90 is written to that path before the result is delivered, as
        // the camera app would do; the cropper reads the photo from there.
        File(AvatarConfig.getPhotoDir()).outputStream().use { Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, it) }
        shadowOf(page).receiveResult(camera.intent, Activity.RESULT_OK, null)

        val crop = shadowOf(page).nextStartedActivityForResult
        val cropper = Robolectric.buildActivity(CropImageActivity::class.java, crop.intent).setup().get()
        // The cropper works off the main thread; waitFor keeps idling the main looper until the
        // cropper finishes itself with its result.
        AppStart.waitFor("the crop done") { cropper.isFinishing }
        val cropped = shadowOf(cropper)
        shadowOf(page).receiveResult(crop.intent, cropped.resultCode, cropped.resultIntent)

        AppStart.waitFor("the new avatar") { UserHelper.user.avatar != oldAvatar }
        val avatar = UserHelper.user.avatar
        assertNotEquals(oldAvatar, avatar)
        // The new avatar must be a URL on the test server, the one the upload went to.
        assertTrue(avatar, avatar!!.startsWith(System.getProperty("app.server.baseUrl")!!))
    }
}
