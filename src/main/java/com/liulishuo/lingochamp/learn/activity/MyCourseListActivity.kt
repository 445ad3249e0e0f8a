/*
 * Screen whose view setup puts a newly built MyCourseListFragment in place through
 * replaceFragment.
 */
package com.liulishuo.lingochamp.learn.activity

import com.liulishuo.lingochamp.learn.fragment.MyCourseListFragment
import com.liulishuo.ui.fragment.BaseActivity

class MyCourseListActivity : BaseActivity() {

    companion object {}

    override fun initView() {
        super.initView()
        replaceFragment(MyCourseListFragment.instance(), false)
    }
}
