/*
 * Shows the password reset screen and hands the launch extras, the account type ordinal and the
 * account name, straight to ResetPwdFragment.
 */
package com.liulishuo.lingochamp.loginregister.activity

import android.os.Bundle
import com.liulishuo.lingochamp.loginregister.fragment.ResetPwdFragment
import com.liulishuo.model.user.AccountType
import com.liulishuo.ui.fragment.BaseActivity

class ResetPwdActivity : BaseActivity() {

    override fun initView() {
        super.initView()
        replaceFragment(ResetPwdFragment.newInstance(intent.extras), false)
    }

    companion object {
        /**
         * 启动重置密码页面
         */
        fun launch(from: BaseActivity?, accountType: AccountType, accountName: String) {
            from?.apply {
                val bundle = Bundle().apply {
                    // The type is sent as its enum ordinal, so the receiver must decode it by
                    // ordinal, and reordering AccountType would change its meaning.
                    putInt("account_type", accountType.ordinal)
                    putString("account_name", accountName)
                }
                launchActivity(ResetPwdActivity::class.java, bundle)
            }
        }
    }
}
