package com.liulishuo.lingochamp.fragment

import android.os.Bundle
import com.liulishuo.lingochamp.R
import com.liulishuo.lingochamp.loginregister.activity.RegisterGuideActivity

/**
 * LauncherActivity's old welcome page (written from it): "get started" and a finished trial
 * (handleActivityResult) go on to the register guide; created with launchRegister, it goes there
 * at once.
 */
class WelcomeFragment : TitledFragment() {
    override val titleRes: Int = R.string.login_welcome_title
    override val actionRes: Int = R.string.login_get_started

    override fun onAction() = handleActivityResult()

    override fun onLazyInit() {
        super.onLazyInit()
        if (arguments?.getBoolean(ARG_LAUNCH_REGISTER) == true) {
            arguments?.putBoolean(ARG_LAUNCH_REGISTER, false)
            handleActivityResult()
        }
    }

    fun handleActivityResult() {
        RegisterGuideActivity.launch(activity)
    }

    companion object {
        private const val ARG_LAUNCH_REGISTER = "launch_register"

        fun instance(launchRegister: Boolean): WelcomeFragment = WelcomeFragment().apply {
            arguments = Bundle().apply { putBoolean(ARG_LAUNCH_REGISTER, launchRegister) }
        }
    }
}
