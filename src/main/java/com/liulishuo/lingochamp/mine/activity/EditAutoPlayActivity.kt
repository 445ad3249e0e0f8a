/*
 * Hosts the auto-play editing screen: the launcher starts it through a BaseActivity's
 * launchActivity, and initView fills it with a fresh EditAutoPlayFragment.
 */
package com.liulishuo.lingochamp.mine.activity

import com.liulishuo.lingochamp.mine.fragment.EditAutoPlayFragment
import com.liulishuo.ui.fragment.BaseActivity

class EditAutoPlayActivity : BaseActivity() {

    companion object Launcher {
        fun launch(context: BaseActivity) {
            context.launchActivity(EditAutoPlayActivity::class.java)
        }
    }

    override fun initView() {
        super.initView()
        replaceFragment(EditAutoPlayFragment.createFragment(), false)
    }
}
