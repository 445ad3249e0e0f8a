/*
 * Opens the rate-us screen with a RateUsFragment as content; the launcher always adds
 * FLAG_ACTIVITY_NEW_TASK, so a non-Activity Context can start it.
 */
package com.liulishuo.lingochamp.mine.activity

import android.content.Context
import android.content.Intent
import com.liulishuo.lingochamp.mine.fragment.RateUsFragment
import com.liulishuo.ui.fragment.BaseActivity

class RateUsActivity : BaseActivity() {

    companion object Launcher {
        fun launch(context: Context) {
            val intent = Intent(context, RateUsActivity::class.java)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }
    }

    override fun initView() {
        super.initView()
        replaceFragment(RateUsFragment(), false)
    }
}
