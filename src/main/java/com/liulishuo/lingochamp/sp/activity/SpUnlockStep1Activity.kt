/*
 * Hosts SpUnlockFragment as the first unlock step. It uses a transparent status bar and slide
 * transitions for entering and returning.
 */
package com.liulishuo.lingochamp.sp.activity

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.transition.Slide
import com.liulishuo.lingochamp.sp.R
import com.liulishuo.lingochamp.sp.fragment.SpUnlockFragment
import com.liulishuo.ui.fragment.BaseActivity

class SpUnlockStep1Activity : BaseActivity() {
    override val layoutId: Int get() = R.layout.sp_activity_unlock_step

    override fun initView() {
        super.initView()
        replaceFragment(SpUnlockFragment(), false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // These window settings are applied right after super.onCreate. Initial fragment setup
        // runs in initView.
        window.statusBarColor = Color.TRANSPARENT
        window.enterTransition = Slide()
        window.returnTransition = Slide()
    }

    companion object {
        fun launch(context: BaseActivity) {
            // This starts the activity with a plain Intent that carries no extras, unlike the
            // launchActivity calls used elsewhere.
            val intent = Intent(context, SpUnlockStep1Activity::class.java)
            context.startActivity(intent)
        }
    }
}
