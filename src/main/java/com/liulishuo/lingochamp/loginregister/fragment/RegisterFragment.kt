package com.liulishuo.lingochamp.loginregister.fragment

import com.liulishuo.lingochamp.R
import com.liulishuo.lingochamp.fragment.TitledFragment

/** LoginRegisterPlugin.getRegisterFragment's page (written from it): shows its title. */
class RegisterFragment : TitledFragment() {
    override val titleRes: Int = R.string.login_title_register
}
