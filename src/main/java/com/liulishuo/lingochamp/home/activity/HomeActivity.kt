/*
 * Hosts the home screen in one fragment, new or old, picked once at creation by a feature flag.
 * That fragment handles the launch intent and any later intent from onNewIntent. Only the old
 * layout also runs the notification prompt and the daily reminder scheduling.
 */
package com.liulishuo.lingochamp.home.activity

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import plugin.PluginRegistry
import com.liulishuo.center.utils.FeatureFlags
import com.liulishuo.center.utils.SettingsSyncManager
import com.liulishuo.center.helper.UserHelper
import com.liulishuo.lingochamp.home.R
import com.liulishuo.lingochamp.home.fragment.HomeFragmentNew
import com.liulishuo.lingochamp.home.fragment.HomeFragmentOld
import com.liulishuo.sdk.utils.NotificationUtils
import com.liulishuo.ui.fragment.BaseActivity
import com.liulishuo.ui.fragment.BaseFragment

class HomeActivity : BaseActivity() {

    /**
     * Null until onCreate runs; it is kept so onNewIntent can forward intents to whichever
     * fragment was installed.
     */
    private var currentFragment: BaseFragment? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        currentFragment = if (FeatureFlags.isNewHomeEnabled()) {
            val fragment = HomeFragmentNew.instance()
            replaceFragment(fragment, false)
            fragment.handleIntent(intent)
            fragment
        } else {
            val fragment = HomeFragmentOld.instance()
            replaceFragment(fragment, false)
            fragment.handleIntent(intent)
            showStartupPopups()
            fragment
        }
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // Does nothing if no fragment has been set yet.
        currentFragment?.run {
            when (this) {
                is HomeFragmentOld -> handleIntent(intent)
                is HomeFragmentNew -> handleIntent(intent)
            }
        }
    }

    private fun showStartupPopups() {
        // The settings prompt opens only for a non-guest user who turned on the study reminder
        // while notifications are off; the reminder is scheduled in every case.
        if (SettingsSyncManager.isStudyDailyRemind() && !UserHelper.getUser().isGuestUser && !NotificationUtils.isNotificationEnabled()) {
            PluginRegistry.getMine().openNotifySetting(mContext, false)
        }
        PluginRegistry.getMine().scheduleDailyRemind(mContext)
    }

    override val layoutId: Int
        get() = R.layout.activity_empty

    /**
     * Empty body with no super call, so neither this activity nor its base writes anything into
     * outState.
     */
    @SuppressLint("MissingSuperCall")
    override fun onSaveInstanceState(outState: Bundle) {
    }
}
