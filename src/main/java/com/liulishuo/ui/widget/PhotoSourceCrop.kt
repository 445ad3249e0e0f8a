/*
 * Shows a two-item dialog for choosing a photo source and hands the choice to the inherited
 * startActionCamera or startImagePick. chose first resets the parent's protraitPath field by
 * reflection, then builds and shows the dialog. Item clicks and cancels are routed through private
 * handlers. Both start methods are overridden to report an edit_photo event with its type after
 * the parent call, so a start is reported whether it comes from the dialog or from a direct call.
 */
package com.liulishuo.ui.widget

import android.app.AlertDialog
import android.content.DialogInterface
import android.text.TextUtils
import com.liulishuo.brick.R
import com.liulishuo.brick.vendor.CameraCrop
import com.liulishuo.ui.fragment.BaseActivity
import com.liulishuo.ui.fragment.BaseFragment
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import app.log.UiLog
import app.build.AppContextHolder
import ums.UmsParam

class PhotoSourceCrop(
    private val activity: BaseActivity,
    fragment: BaseFragment?,
    tmpFileName: String,
    providerAuthority: String,
    cameraPermissionCallback: CameraCrop.CameraPermissionCallback
) : CameraCrop(activity, fragment, tmpFileName, providerAuthority, cameraPermissionCallback) {
    override fun chose(title: String?) {
        // 通过反射清空父类的 protraitPath
        try {
            // superclass is taken from this class, so the lookup searches only CameraCrop's own
            // declared fields, since getDeclaredField does not climb further. A missing field
            // lands in the catch, which only logs, and the dialog still opens.
            val clas: Class<*> = PhotoSourceCrop::class.java.superclass
            val field = clas.getDeclaredField("protraitPath")
            field.setAccessible(true)
            field[this] = ""
        } catch (e: Exception) {
            UiLog.error(this, e, "set protraitPath exception")
        }
        UiLog.info(this, "set protraitPath $corpFile")
        val items = arrayOf<CharSequence>(
            AppContextHolder.getString(R.string.brick_photo_from_camera),
            AppContextHolder.getString(R.string.brick_photo_from_album)
        )
        val builder = AlertDialog.Builder(activity)
        if (!TextUtils.isEmpty(title)) {
            builder.setTitle(title)
        }
        builder.setItems(items) { di: DialogInterface, j: Int ->
            onSourceSelected(
                di,
                j
            )
        }
        val dialog = builder.create()
        dialog.setCanceledOnTouchOutside(true)
        dialog.show()
        // Tapping outside or pressing back cancels the dialog and reports edit_photo_cancel.
        // Picking an item dismisses the dialog without cancelling it, so that path does not report
        // a cancel.
        dialog.setOnCancelListener { di: DialogInterface ->
            onDialogCancelled(
                di
            )
        }
    }

    @SensorsDataInstrumented
    private fun onSourceSelected(di: DialogInterface, i: Int) {
        when (i) {
            0 // 摄像头
            -> startActionCamera()
            1 // 本地相片
            -> startImagePick()
            else -> {}
        }
        SensorsDataAutoTrackHelper.trackDialog(di, i)
    }

    private fun onDialogCancelled(di: DialogInterface) {
        activity.doUmsAction("edit_photo_cancel")
    }

    override fun startActionCamera() {
        super.startActionCamera()
        activity.doUmsAction("edit_photo", UmsParam("type", "camera"))
    }

    override fun startImagePick() {
        super.startImagePick()
        activity.doUmsAction("edit_photo", UmsParam("type", "album"))
    }
}
