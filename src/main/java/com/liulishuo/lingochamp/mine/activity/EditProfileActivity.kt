/*
 * After the base view setup, shows an EditProfileFragment through replaceFragment.
 */
package com.liulishuo.lingochamp.mine.activity

import com.liulishuo.lingochamp.mine.fragment.EditProfileFragment
import com.liulishuo.ui.fragment.BaseActivity

class EditProfileActivity : BaseActivity() {

    override fun initView() {
        super.initView()
        replaceFragment(EditProfileFragment.instance(), false)
    }

}
