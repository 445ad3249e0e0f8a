/*
 * Hosts MelmeTiaForuFragment as this screen's content and, once the view is set up, shows the
 * gashapon chance dialog when eligible, registering it with this activity through addToActivity.
 * The companion start method builds the launching intent.
 */
package com.liulishuo.lingochamp.discover.activity

import android.app.Application
import android.content.Context
import android.content.Intent
import com.liulishuo.center.dialog.GashaponActivityChanceDialog
import com.liulishuo.ui.utils.addToActivity
import com.liulishuo.lingochamp.discover.fragment.MelmeTiaForuFragment
import com.liulishuo.ui.fragment.BaseActivity

class MelmeTiaForuActivity : BaseActivity() {
    override fun initView() {
        super.initView()
        replaceFragment(MelmeTiaForuFragment(), false)
        GashaponActivityChanceDialog.Companion.showWhenEligible(
            supportFragmentManager
        ).addToActivity(this)
    }

    companion object {

        fun start(context: Context) {
            val intent = Intent(context, MelmeTiaForuActivity::class.java)
            // Application context has no task of its own, so Android requires NEW_TASK to start an
            // activity from it; other contexts start in their current task.
            if (context is Application) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
        }
    }
}
