/*
 * Shows SpPrePlanFragment inside a BaseActivity. launch can start it from any Context.
 */
package com.liulishuo.lingochamp.sp.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import com.liulishuo.lingochamp.sp.fragment.SpPrePlanFragment
import com.liulishuo.ui.fragment.BaseActivity

class SpPrePlanActivity : BaseActivity() {
    override fun initView() {
        super.initView()
        replaceFragment(SpPrePlanFragment.create(), false)
    }

    companion object {
        fun launch(context: Context) {
            Intent(context, SpPrePlanActivity::class.java).apply {
                // Starting an activity from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK,
                // so the flag is added only in that case.
                if (context !is Activity) {
                    addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                }
            }.apply(context::startActivity)
        }
    }
}
