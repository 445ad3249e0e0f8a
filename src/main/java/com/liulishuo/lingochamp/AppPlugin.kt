package com.liulishuo.lingochamp

import android.content.Context
import com.liulishuo.center.plugin.iml.IAppPlugin
import com.liulishuo.lingochamp.activity.FlutterWelcomeActivity
import java.lang.ref.WeakReference

/**
 * Uses a weak reference so the plugin never keeps the welcome activity alive. The activity sets it
 * in onCreate and releases it in onDestroy.
 */
class AppPlugin : IAppPlugin {
    private var mActivity: WeakReference<FlutterWelcomeActivity?>? = null
    override fun isAppInstalled(context: Context): Boolean {
        // Always launches the welcome screen and always reports true.
        FlutterWelcomeActivity.startWelcome(context)
        return true
    }

    override fun openAppUrl(context: Context?, pageRoute: String) {
        FlutterWelcomeActivity.startWithRoute(context, pageRoute)
    }

    fun setActivity(activity: WeakReference<FlutterWelcomeActivity?>?) {
        mActivity = activity
    }

    /** Clears the held activity only when it is [activity], so a newer welcome screen stays registered. */
    fun releaseActivity(activity: FlutterWelcomeActivity) {
        if (mActivity?.get() === activity) mActivity = null
    }

    override fun initApp() {
        // Does nothing when no activity is registered or it has been collected.
        val targetActivity = mActivity?.get()
        targetActivity?.goBackWhenUnfinished()
    }

    override fun setDebugMode(isDebugMode: Boolean) {
        val targetActivity = mActivity?.get()
        targetActivity?.trialGoNext(isDebugMode)
    }

}
