/*
 * Lists the courses of one category. The launcher stores the CategoryModel as a Parcelable under
 * "category" and starts the activity, and initView passes the intent extras to the fragment it
 * shows.
 */
package com.liulishuo.lingochamp.discover.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.liulishuo.lingochamp.discover.fragment.DiscoverCourseListFragment
import com.liulishuo.model.course.CategoryModel
import com.liulishuo.ui.fragment.BaseActivity

class DiscoverCourseListActivity : BaseActivity() {
    override fun initView() {
        super.initView()
        replaceFragment(DiscoverCourseListFragment.newInstance(intent.extras), false)
    }

    class DiscoverCourseListActivityLauncher {
        fun launch(context: Context, categoryModel: CategoryModel) {
            val intent = Intent(context, DiscoverCourseListActivity::class.java)
            val bundle = Bundle()
            bundle.putParcelable("category", categoryModel)
            intent.putExtras(bundle)
            // The new-task flag is needed when the Context is not an Activity, as with
            // DiscoverPlugin.refreshDiscover, which passes on whatever Context it receives.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }
    }

    companion object {
        @JvmField
        val launcher = DiscoverCourseListActivityLauncher()
    }
}
