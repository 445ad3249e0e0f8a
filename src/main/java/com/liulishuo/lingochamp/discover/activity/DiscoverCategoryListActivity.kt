/*
 * Lists categories in one fragment. The launcher packs the list into a Bundle under
 * "category_list", and initView passes the intent extras to the fragment.
 */
package com.liulishuo.lingochamp.discover.activity

import android.os.Bundle
import com.liulishuo.lingochamp.discover.fragment.DiscoverCategoryListFragment
import com.liulishuo.model.course.CategoryModel
import com.liulishuo.ui.fragment.BaseActivity
import java.util.ArrayList

class DiscoverCategoryListActivity : BaseActivity() {
    override fun initView() {
        super.initView()
        replaceFragment(DiscoverCategoryListFragment.newInstance(intent.extras), false)
    }

    class DiscoverCategoryListActivityLauncher {
        fun launch(activity: BaseActivity, categoryList: List<CategoryModel>?) {
            // If the list is null, nothing is started.
            categoryList ?: return
            val bundle = Bundle()
            // The list is copied into an ArrayList because putParcelableArrayList takes only an
            // ArrayList, not any List.
            bundle.putParcelableArrayList("category_list", ArrayList<CategoryModel>(categoryList))
            activity.launchActivity(DiscoverCategoryListActivity::class.java, bundle)
        }
    }

    companion object {
        @JvmField
        val launcher = DiscoverCategoryListActivityLauncher()
    }
}
