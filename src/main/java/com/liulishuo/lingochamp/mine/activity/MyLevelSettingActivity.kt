/*
 * Opens the level setting screen, with MyLevelSettingFragment as its content. The launcher always
 * adds FLAG_ACTIVITY_NEW_TASK, so callers may pass any Context, including an Application context.
 */
package com.liulishuo.lingochamp.mine.activity

import android.content.Context
import android.content.Intent
import com.liulishuo.lingochamp.mine.fragment.MyLevelSettingFragment
import com.liulishuo.ui.fragment.BaseActivity

class MyLevelSettingActivity : BaseActivity() {

    companion object Launcher {
        fun launch(context: Context) {
            val intent = Intent(context, MyLevelSettingActivity::class.java)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }
    }

    override fun initView() {
        super.initView()
        replaceFragment(MyLevelSettingFragment(), false)
    }
}
