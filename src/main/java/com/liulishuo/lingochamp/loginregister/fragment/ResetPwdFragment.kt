package com.liulishuo.lingochamp.loginregister.fragment

import android.os.Bundle
import com.liulishuo.lingochamp.R
import com.liulishuo.lingochamp.fragment.TitledFragment

/**
 * ResetPwdActivity's page (written from it): takes the activity's extras ("account_type" as the
 * AccountType ordinal, "account_name") and shows the account whose password is reset.
 */
class ResetPwdFragment : TitledFragment() {
    override val titleRes: Int = R.string.login_title_reset_pwd
    override val subtitle: String?
        get() = arguments?.getString("account_name")

    companion object {
        fun newInstance(extras: Bundle?): ResetPwdFragment = ResetPwdFragment().apply {
            arguments = extras
        }
    }
}
