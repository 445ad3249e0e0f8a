/*
 * An activity whose whole view is one TrialHomeFragment, placed when the view initializes.
 */
package com.liulishuo.lingochamp.activity

import com.liulishuo.lingochamp.fragment.TrialHomeFragment
import com.liulishuo.ui.fragment.BaseActivity

class TrialHomeActivity : BaseActivity() {
    override fun initView() {
        super.initView()
        replaceFragment(TrialHomeFragment.instance(), false)
    }

    companion object
}
