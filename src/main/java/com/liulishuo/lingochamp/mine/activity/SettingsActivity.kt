/*
 * Shows a SettingsFragment through replaceFragment once the base onCreate has run, without any
 * layout of its own.
 */
package com.liulishuo.lingochamp.mine.activity

import android.os.Bundle
import com.liulishuo.lingochamp.mine.fragment.SettingsFragment
import com.liulishuo.ui.fragment.BaseActivity

class SettingsActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        replaceFragment(SettingsFragment.instance(), false)
    }

}
