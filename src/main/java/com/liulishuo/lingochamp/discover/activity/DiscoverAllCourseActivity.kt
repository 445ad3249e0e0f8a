/*
 * Shows every course in one fragment. The launcher puts the study-plan flag into the intent extras
 * under EXTRA_IS_FROM_STUDY_PLAN, and initView passes those extras unchanged to the fragment.
 */
package com.liulishuo.lingochamp.discover.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.liulishuo.lingochamp.discover.fragment.DiscoverAllCourseFragment
import com.liulishuo.ui.fragment.BaseActivity

class DiscoverAllCourseActivity : BaseActivity() {
    override fun initView() {
        super.initView()
        replaceFragment(DiscoverAllCourseFragment.newInstance(intent.extras), false)
    }

    class DiscoverAllCourseActivityLauncher {
        fun launch(context: Context, isFromStudyPlan: Boolean) {
            val intent = Intent(context, DiscoverAllCourseActivity::class.java)
            // FLAG_ACTIVITY_NEW_TASK lets launch start the activity from a Context that is not an
            // Activity, such as the application context.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            val bundle = Bundle()
            bundle.putBoolean("EXTRA_IS_FROM_STUDY_PLAN", isFromStudyPlan)
            intent.putExtras(bundle)
            context.startActivity(intent)
        }
    }

    companion object {
        @JvmField
        val launcher = DiscoverAllCourseActivityLauncher()
    }
}
