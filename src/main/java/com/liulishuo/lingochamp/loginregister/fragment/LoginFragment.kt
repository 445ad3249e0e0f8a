package com.liulishuo.lingochamp.loginregister.fragment

import com.liulishuo.lingochamp.R
import com.liulishuo.lingochamp.fragment.TitledFragment

/** LoginRegisterPlugin.getLoginFragment's page (written from it): shows its title. */
class LoginFragment : TitledFragment() {
    override val titleRes: Int = R.string.login_title_login
}
