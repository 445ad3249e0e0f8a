/*
 * Shows PremiumDashBoardFragment under a navigation bar whose title fragments can change through
 * setTitle. The fragment is given the intent's extras. Pressing back, or the bar's left button,
 * leads out through the default title or finish.
 */
package com.liulishuo.lingochamp.mine.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import app.build.AppContextHolder
import com.liulishuo.lingochamp.mine.R
import com.liulishuo.lingochamp.mine.fragment.PremiumDashBoardFragment
import com.liulishuo.ui.fragment.BaseActivity
import com.liulishuo.ui.fragment.BaseFragment
import com.liulishuo.ui.widget.NavigationView

class PremiumDashBoardActivity : BaseActivity() {
    override val layoutId: Int get() = R.layout.mine_activity_perf_board

    private lateinit var navigationView: NavigationView

    override fun initView() {
        super.initView()
        navigationView = findViewById<NavigationView>(R.id.navigation_view)
        // The left button finishes the activity instead of going back through the fragment stack.
        navigationView.configure(AppContextHolder.getString(R.string.mine_premium_board_title), leftClickListener = {
            finish()
        })
    }

    override fun onBackPressed() {
        // The default title is restored before the back press is handled, because fragments may
        // have replaced it through setTitle.
        navigationView.setNavigationTitle(AppContextHolder.getString(R.string.mine_premium_board_title))
        super.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        replaceFragment(PremiumDashBoardFragment.newInstance(intent.extras), false)
    }

    fun setTitle(title: String) {
        navigationView.setNavigationTitle(title)
    }

    companion object {
        fun launchFromFragment(fragment: BaseFragment) {
            fragment.startActivityWithBundle(PremiumDashBoardActivity::class.java, null)
        }

        /**
         * FLAG_ACTIVITY_NEW_TASK is needed when the context is not an Activity, for example the
         * application context.
         */
        fun launch(context: Context) {
            val intent = Intent(context, PremiumDashBoardActivity::class.java).apply {
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
        }
    }
}
