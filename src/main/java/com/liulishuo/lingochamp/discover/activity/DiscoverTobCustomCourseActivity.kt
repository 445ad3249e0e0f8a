/*
 * Hosts the custom-course fragment. The launcher adds no extras, so intent.extras is null and
 * initView creates the fragment from null.
 */
package com.liulishuo.lingochamp.discover.activity

import android.content.Context
import android.content.Intent
import com.liulishuo.lingochamp.discover.fragment.DiscoverToBCustomCourseFragment
import com.liulishuo.ui.fragment.BaseActivity

class DiscoverTobCustomCourseActivity : BaseActivity() {
    override fun initView() {
        super.initView()
        replaceFragment(DiscoverToBCustomCourseFragment.newInstance(intent.extras), false)
    }

    class DiscoverTobCustomCourseActivityLauncher {
        fun launch(context: Context) {
            val intent = Intent(context, DiscoverTobCustomCourseActivity::class.java)
            // The new-task flag lets launch work from any Context, not only an Activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }
    }

    companion object {
        @JvmField
        val launcher = DiscoverTobCustomCourseActivityLauncher()
    }
}
