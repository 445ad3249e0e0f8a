/*
 * Gates a start action behind the microphone permission: whenReady asks Dexter for RECORD_AUDIO
 * and calls the supplied starter only once it is granted. A denial is tracked and answered with a
 * toast. When the denial is permanent, a snackbar is shown instead, and its button opens the app's
 * system settings page. rationaleShown carries state from the rationale callback to the grant
 * callback, and the two open hooks let subclasses react after each outcome.
 */
package learn.recordguide

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import android.view.View
import analytics.UmsTracker
import toast.ToastHelper
import com.karumi.dexter.Dexter
import com.karumi.dexter.PermissionToken
import com.karumi.dexter.listener.PermissionDeniedResponse
import com.karumi.dexter.listener.PermissionGrantedResponse
import com.karumi.dexter.listener.PermissionRequest
import com.karumi.dexter.listener.single.BasePermissionListener
import com.karumi.dexter.listener.single.SnackbarOnDeniedPermissionListener
import com.liulishuo.center.R
import com.liulishuo.center.recorder.base.StartGate
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper

open class RecordPermissionHelper(private val activity: Activity, private val view: View) : StartGate {
    /**
     * Set once a rationale is requested and stays true for the helper's lifetime, so any later
     * grant through this instance is tracked as well.
     */
    private var rationaleShown = false

    override fun whenReady(starter: StartGate.StartCallback) {
        Dexter.withActivity(activity)
                .withPermission(Manifest.permission.RECORD_AUDIO)
                .withListener(object : BasePermissionListener() {
                    override fun onPermissionDenied(response: PermissionDeniedResponse) {
                        UmsTracker.onUserAction("is_allow",
                                mutableMapOf(Pair("granted", "0")),
                                "record_allow", "learn")
                        // Only a permanent denial gets the settings shortcut, since the system no
                        // longer shows its own permission prompt in that case.
                        if (response.isPermanentlyDenied) {
                            try {
                                UmsTracker.onRoute("record_guide", "learn")

                                // The snackbar listener is built here, and its onPermissionDenied
                                // is called directly to show the snackbar for this response.
                                SnackbarOnDeniedPermissionListener.Builder
                                        .with(view, activity.getString(R.string.ui_permission_tips))
                                        .withButton(R.string.ui_config_permission, View.OnClickListener {
                                            UmsTracker.onUserAction("click_setting",
                                                    mutableMapOf(),
                                                    "record_guide",
                                                    "learn")
                                            val context = view.context
                                            val intent = Intent(
                                                    Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                                    Uri.parse("package:" + context.packageName))
                                            intent.addCategory(Intent.CATEGORY_DEFAULT)
                                            // NEW_TASK lets the settings screen start from the
                                            // view's context whether or not that context is an
                                            // activity.
                                            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                                            context.startActivity(intent)
                                            SensorsDataAutoTrackHelper.trackViewOnClick(it)
                                        }).build().onPermissionDenied(response)
                            } catch (e: Exception) {
                                // If the snackbar cannot be built or shown, the same tip falls
                                // back to a toast.
                                e.printStackTrace()
                                ToastHelper.show(activity, R.string.ui_permission_tips)
                            }
                        } else {
                            ToastHelper.show(activity, R.string.ui_permission_tips)
                        }
                        // Runs in every denial branch, after the toast or snackbar has been shown.
                        onDenialHandled()
                    }

                    override fun onPermissionGranted(response: PermissionGrantedResponse?) {
                        // Grants with no prior rationale are not tracked as a user choice here.
                        if (rationaleShown) {
                            UmsTracker.onUserAction("is_allow",
                                    mutableMapOf(Pair("granted", "1")),
                                    "record_allow", "learn")
                        }
                        // The starter runs before onGrantHandled, so subclass code sees an action
                        // that has already started.
                        starter.start()
                        onGrantHandled()
                    }

                    override fun onPermissionRationaleShouldBeShown(request: PermissionRequest?, token: PermissionToken) {
                        rationaleShown = true
                        UmsTracker.onRoute("record_allow", "learn")
                        // Delegates to the base listener's handling of the token after the route
                        // has been tracked.
                        super.onPermissionRationaleShouldBeShown(request, token)
                    }
                }).check()
    }

    // Hook for subclasses, called after a denial has been handled.
    open fun onDenialHandled() {

    }

    // Hook for subclasses, called after the starter has been started.
    open fun onGrantHandled() {
    }


}
