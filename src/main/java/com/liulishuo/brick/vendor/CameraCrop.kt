package com.liulishuo.brick.vendor

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.provider.MediaStore
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import androidx.fragment.app.Fragment
import java.io.File

/**
 * Takes a photo with the camera (into [tmpFileName], shared through the FileProvider of
 * [providerAuthority]) or picks one from the album; the host gets the result in onActivityResult
 * under [REQUEST_CAMERA] or [REQUEST_PICK] and turns a camera result into a Uri with [getUri].
 */
open class CameraCrop(
    private val activity: Activity,
    private val fragment: Fragment?,
    private val tmpFileName: String,
    private val providerAuthority: String,
    private val cameraPermissionCallback: CameraPermissionCallback
) {

    /** Called when the camera permission is missing; the host asks for it. */
    fun interface CameraPermissionCallback {
        fun onCameraPermissionDenied()
    }

    /** Path of the last photo taken; cleared before a new choice. */
    @Suppress("unused")
    private var protraitPath: String = ""

    /** The file the camera writes the photo into. */
    val corpFile: File
        get() = File(tmpFileName)

    /** Lets the user choose between camera and album; this default goes straight to the album. */
    open fun chose(title: String?) {
        startImagePick()
    }

    open fun startActionCamera() {
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            cameraPermissionCallback.onCameraPermissionDenied()
            return
        }
        val file = corpFile
        file.parentFile?.mkdirs()
        protraitPath = file.absolutePath
        val output = FileProvider.getUriForFile(activity, providerAuthority, file)
        val intent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
            .putExtra(MediaStore.EXTRA_OUTPUT, output)
            .addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION or Intent.FLAG_GRANT_READ_URI_PERMISSION)
        start(intent, REQUEST_CAMERA)
    }

    open fun startImagePick() {
        val intent = Intent(Intent.ACTION_PICK).setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*")
        start(intent, REQUEST_PICK)
    }

    /** The photo the camera took (the returned data, else the file it was asked to write). */
    fun getUri(data: Intent?, callback: (Uri) -> Unit) {
        val uri = data?.data ?: Uri.fromFile(corpFile)
        callback(uri)
    }

    private fun start(intent: Intent, requestCode: Int) {
        if (fragment != null) fragment.startActivityForResult(intent, requestCode)
        else activity.startActivityForResult(intent, requestCode)
    }

    companion object {
        const val REQUEST_CAMERA = 11001
        const val REQUEST_PICK = 11002
    }
}
