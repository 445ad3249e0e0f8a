/*
 * Hosts the welcome fragment and passes it a launch_register flag, read from the start bundle and
 * later from each new intent. The flag is used once: it is cleared after each fragment is built
 * and after each new intent is handled. A result for request code 10001 with RESULT_OK goes to the
 * fragment's handleActivityResult. A register request that arrives while the fragment is visible
 * goes there as well.
 */
package com.liulishuo.lingochamp.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import logging.Logger2
import com.liulishuo.lingochamp.fragment.WelcomeFragment
import com.liulishuo.ui.fragment.BaseActivity

class LauncherActivity : BaseActivity() {
    /**
     * Assigned only in showWelcomeFragment, which runs from initView. onActivityResult and
     * onNewIntent read it and assume it is already set.
     */
    private lateinit var mWelcomeFragment: WelcomeFragment

    private var launchRegister = false

    private fun showWelcomeFragment() {
        // The fragment captures the flag here, before it is cleared just below.
        mWelcomeFragment = WelcomeFragment.instance(launchRegister)
        replaceFragment(mWelcomeFragment, false)
        launchRegister = false
    }

    private fun readLaunchRegister(bundle: Bundle?) {
        launchRegister = bundle?.getBoolean("launch_register") ?: false
    }

    override fun initData(bundle: Bundle?, savedInstanceState: Bundle?) {
        super.initData(bundle, savedInstanceState)
        // BaseActivity passes the saved state first and the launch extras second, so this reads
        // the flag from the launch bundle; a missing bundle or key reads as false.
        readLaunchRegister(savedInstanceState)
    }

    override fun initView() {
        super.initView()
        Logger2.log(this, "LauncherActivity initView $layoutId")
        showWelcomeFragment()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 10001) {
            if (resultCode == Activity.RESULT_OK) {
                mWelcomeFragment.handleActivityResult()
            }
        }
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        readLaunchRegister(intent?.extras)

        // A register request reuses the fragment if it is on screen. Otherwise a fresh fragment is
        // built with the flag.
        if (launchRegister) {
            //判断 welcome Fragment 是否已经在 view 。
            if (mWelcomeFragment.isVisible) {
                mWelcomeFragment.handleActivityResult()
            } else {
                // showWelcomeFragment clears the flag itself; the reset after this branch covers
                // the visible-fragment path.
                showWelcomeFragment()
            }
            launchRegister = false
        }
    }

    companion object {
        fun launch(activity: BaseActivity) {
            activity.launchActivity(LauncherActivity::class.java)
        }
    }
}
