/*
 * Shows the system splash screen, waits until the splash has lasted at least 500 ms counted from
 * the app's init time, then sends the user to home or to the welcome flow and closes. The shared
 * appInitDuration is set through setInitDuration and read once, then reset to zero. So only the
 * first splash after init reports the timing, and later splashes reload server config and feature
 * data instead.
 */
package com.liulishuo.lingochamp.activity

import android.os.Bundle
import androidx.core.splashscreen.SplashScreen.Companion.installSplashScreen
import app.build.RxSchedulers
import com.liulishuo.center.helper.UserHelper
import com.liulishuo.center.utils.FeatureSummaryCache
import com.liulishuo.center.utils.LCServerConfig
import com.liulishuo.center.utils.UserSpHelper
import com.liulishuo.ui.fragment.BaseActivity
import com.liulishuo.ui.subscriber.ErrorToastObserver
import io.reactivex.Single
import plugin.PluginRegistry
import java.util.concurrent.TimeUnit
import kotlin.math.max

class SplashActivity : BaseActivity() {
    override fun initView() {
        super.initView()

        if (!isTaskRoot) {
            // Only the task root runs the splash flow; other instances close right away
            finish()
            return
        }
        val launchDuration = appInitDuration
        // The value is positive only if setInitDuration stored a value since the last splash reset
        // it.
        val needReportInitDuration = launchDuration > 0
        if (needReportInitDuration) {
            doUmsAction(
                "dev_splash_init", mapOf(
                    "applicationInitDuration" to appInitDuration.toString(),
                    "category" to "dev"
                )
            )
        }
        // Example: an init of 320 ms gives a 180 ms delay, and an init of 700 ms gives 0, so there
        // is no extra wait.
        val needDelay = max(500L - appInitDuration, 0L)
        // Reset so a later splash instance does not report the same value again.
        appInitDuration = 0L
        addDisposable(
            Single.just(java.lang.Boolean.TRUE).delay(needDelay, TimeUnit.MILLISECONDS)
                .subscribeOn(RxSchedulers.io()).observeOn(RxSchedulers.mainThread()).subscribeWith(object :
                    ErrorToastObserver<Boolean>() {
                    // Runs on the main thread after the delay; navigation happens before finish so
                    // the next screen starts from this activity.
                    override fun onSuccess(readyData: Boolean) {
                        navigateNext()
                        finish()
                    }
                })
        )
        // Runs only when no init time was reported, so the refresh happens in the same cases where
        // reporting is skipped.
        if (!needReportInitDuration) {
            LCServerConfig.reloadConfig()
            FeatureSummaryCache.refresh()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Must run before super.onCreate, as androidx splashscreen requires.
        installSplashScreen()
        super.onCreate(savedInstanceState)
    }

    /**
     * A logged-in user who is not a newbie goes to the home page_learn tab; everyone else goes
     * through isAppInstalled, which AppPlugin uses to start the welcome screen in a cleared task.
     */
    private fun navigateNext() {
        if (UserHelper.isLoggedIn) {
            if (!UserSpHelper.isNewbie()) {
                PluginRegistry.getHome().launchHomeActivity(this, "page_learn", null, "", "")
            } else {
                PluginRegistry.getApp().isAppInstalled(mContext)
            }
        } else {
            PluginRegistry.getApp().isAppInstalled(mContext)
        }
    }

    companion object SplashTiming {
        private var appInitDuration: Long = 0L

        fun setInitDuration(l: Long) {
            appInitDuration = l
        }
    }

    override val layoutId: Int
        get() = 0
}
