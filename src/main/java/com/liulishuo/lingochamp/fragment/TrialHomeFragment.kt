package com.liulishuo.lingochamp.fragment

import com.liulishuo.lingochamp.R

/** TrialHomeActivity's page (written from it): shows its title. */
class TrialHomeFragment : TitledFragment() {
    override val titleRes: Int = R.string.login_trial_home_title

    companion object {
        fun instance(): TrialHomeFragment = TrialHomeFragment()
    }
}
