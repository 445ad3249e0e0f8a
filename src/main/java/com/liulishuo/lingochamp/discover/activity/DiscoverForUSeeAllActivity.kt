/*
 * Shows DiscoverForUSeeAllFragment and hands it the launch intent's extras. start() builds that
 * intent with an optional level model.
 */
package com.liulishuo.lingochamp.discover.activity

import android.content.Context
import android.content.Intent
import android.os.Parcelable
import com.liulishuo.lingochamp.discover.fragment.DiscoverForUSeeAllFragment
import com.liulishuo.model.user.LevelModel
import com.liulishuo.ui.fragment.BaseActivity

class DiscoverForUSeeAllActivity : BaseActivity() {
    override fun initView() {
        super.initView()
        replaceFragment(DiscoverForUSeeAllFragment.newInstance(intent.extras), false)
    }

    companion object {
        fun start(context: Context, model: LevelModel? = null) {
            val bundle = Intent(context, DiscoverForUSeeAllActivity::class.java)
            // NEW_TASK lets a Context that is not an Activity start this screen.
            bundle.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            // A null model, or one that fails the Parcelable cast, is stored as a null level
            // extra.
            bundle.putExtra("level", model as? Parcelable)
            context.startActivity(bundle)
        }
    }
}
