package com.liulishuo.lingochamp.home

import android.content.Context
import app.build.AppContextHolder
import com.liulishuo.center.plugin.iml.IHomePlugin
import com.liulishuo.lingochamp.home.activity.FlutterHomeActivity
import com.liulishuo.lingochamp.home.activity.ShareFlutterActivity
import com.liulishuo.lingochamp.home.dialog.HomeDialogController
import com.liulishuo.report.CourseReportModel
import plugin.PluginRegistry
import upload.UploadCallback

/**
 * Most calls delegate to static methods on FlutterHomeActivity or to the HomeDialogController
 * singleton.
 */
class HomePlugin : IHomePlugin {

    /**
     * The plugin holds this until setCurrentActivity is called with null, or the held activity
     * releases itself.
     */
    private var currentActivity : FlutterHomeActivity? = null

    override fun launchHomeActivity(
        context: Context,
        page: String?,
        arg1: String?,
        arg2: String?,
        arg3: String?
    ) {
        FlutterHomeActivity.start(context, page, arg1, arg2, arg3)
    }

    override fun setHomeTab(tabName: String) {
        launchHomeActivity(AppContextHolder.getContext(), tabName, null, "", "")
        // Dialogs are refreshed after every tab switch.
        HomeDialogController.getInstance().startDispatch()
    }

    override fun setDialogEnabled(enable: Boolean) {
        HomeDialogController.getInstance().enabled = enable
    }

    fun setCurrentActivity(activity: FlutterHomeActivity?) {
        currentActivity = activity
    }

    /** Clears the held activity only when it is [activity], so a newer home stays registered. */
    fun releaseCurrentActivity(activity: FlutterHomeActivity) {
        if (currentActivity === activity) currentActivity = null
    }

    override fun refreshHome() {
        PluginRegistry.getFlutterCenter().run {
            // Opens the "/scholarship/calendar" route with the application context instead of
            // reloading the home activity.
            launchFlutterActivity(AppContextHolder.getContext(), "/scholarship/calendar", false)
        }
    }

    // Without a home activity the upload is reported as failed
    override fun upload(report: CourseReportModel, callback: UploadCallback) {
        currentActivity?.upload(report,callback)?: callback.onResult(false)
    }

    override fun getHomeTabClass(): Class<*> = FlutterHomeActivity::class.java

    /**
     * This returns an activity class, ShareFlutterActivity.
     */
    override fun getHomeFragmentClass(): Class<*> = ShareFlutterActivity::class.java
}
