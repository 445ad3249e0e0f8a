package com.liulishuo.lingochamp.home.fragment

import android.content.Intent
import com.liulishuo.lingochamp.R
import com.liulishuo.lingochamp.fragment.TitledFragment

/**
 * The legacy HomeActivity's home page (written from it; HomeActivity picks the new or the old one):
 * shows the home title. handleIntent gets each launch intent; the intent's tab, if any, is shown.
 */
class HomeFragmentNew : TitledFragment() {
    override val titleRes: Int = R.string.login_home_title
    override var subtitle: String? = null

    fun handleIntent(intent: Intent?) {
        subtitle = intent?.getStringExtra("tab_name")
        if (!isViewDestroyed()) onLazyInit()
    }

    companion object {
        fun instance(): HomeFragmentNew = HomeFragmentNew()
    }
}
