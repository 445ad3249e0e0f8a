/*
 * Hosts SpUnlockStep2Fragment full-screen behind a transparent status bar. Back is ignored here,
 * and the activity closes itself on resume once PremiumInterestHelper.hasPc() is true.
 */
package com.liulishuo.lingochamp.sp.activity

import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.View
import com.liulishuo.center.utils.PremiumInterestHelper
import com.liulishuo.lingochamp.sp.fragment.SpUnlockStep2Fragment
import com.liulishuo.ui.fragment.BaseActivity

class SpUnlockStep2Activity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        window.apply {
            val decorView = window.decorView
            // LAYOUT_FULLSCREEN with LAYOUT_STABLE draws content under the status bar, so the
            // fragment's layout must handle that inset.
            val option = View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
            decorView.systemUiVisibility = option
            window.statusBarColor = Color.TRANSPARENT
        }

        replaceFragment(SpUnlockStep2Fragment(), false)
    }

    override fun onResume() {
        super.onResume()
        // This check runs on every resume, for example on returning from another screen, which is
        // the only exit shown.
        if (PremiumInterestHelper.hasPc()) {
            finish()
        }
    }

    // disable back key
    @SuppressLint("MissingSuperCall")
    override fun onBackPressed() {

    }

    companion object {
        fun launch(context: BaseActivity) {
            val intent = Intent(context, SpUnlockStep2Activity::class.java)
            context.startActivity(intent)
        }
    }
}
