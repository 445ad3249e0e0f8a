/*
 * Shows or hides a plugin fragment inside the home screen according to premium and
 * study-completion state, and sends level taps either to the unit list or to a lock dialog.
 * onResume calls updatePluginFragment directly. The base class's premium and event notifications
 * reach it through the visibility hooks, which act only while the host fragment is resumed.
 */
package com.liulishuo.lingochamp.pc.presenter

import androidx.fragment.app.Fragment
import base.common.ui.rx.ProgressDialogTransformer
import app.prefs.AdminConfig
import app.build.RxSchedulers
import com.liulishuo.center.plugin.PluginManager
import com.liulishuo.center.utils.PremiumHelper
import com.liulishuo.lingochamp.pc.R
import com.liulishuo.lingochamp.pc.activity.PCLevelUnitsActivity
import com.liulishuo.lingochamp.pc.fragment.PCHomeFragment
import com.liulishuo.lingochamp.pc.model.PCLevelModel
import com.liulishuo.lingochamp.pc.widget.PcLessonDisAllowDialog

class PCHomePresenterPlanA(private val fragment: PCHomeFragment) : BasePCHomePresenterImpl(fragment) {

    private var pluginFragment: Fragment? = null

    private fun updatePluginFragment() {
        // The plugin page is removed once study is completed or the user is not premium; the
        // instance is kept so it can be added again later.
        if (PluginManager.getPlugin().isStudyCompleted() || !PremiumHelper.isPremium()) {
            // 隐藏插件页
            pluginFragment?.run {
                if (isAdded) {
                    fragment.childFragmentManager.beginTransaction().remove(this).commitAllowingStateLoss()
                }
            }
            return
        }

        if (pluginFragment == null) {
            try {
                // Created lazily by class name; if instantiation throws, the method returns
                // silently and the next call tries again.
                pluginFragment = Fragment.instantiate(fragment.mContext, PluginManager.getPlugin().getPluginFragmentClass().name)
            } catch (e: Exception) {
                return
            }
        }

        pluginFragment?.run {
            if (!isAdded) {
                // commitAllowingStateLoss lets the transaction run even after the host has saved
                // its state.
                fragment.childFragmentManager.beginTransaction().add(R.id.pc_home_fragment_root, this).commitAllowingStateLoss()
            }
        }
    }

    override fun onHiddenChanged(hidden: Boolean) {
        // The hidden argument is ignored; the plugin state is checked again whenever the host is
        // resumed.
        if (fragment.isResumed) {
            updatePluginFragment()
        }
    }

    override fun onUserVisibleChanged(isVisibleToUser: Boolean) {
        if (isVisibleToUser && fragment.isResumed) {
            updatePluginFragment()
        }
    }

    override fun onResume() {
        updatePluginFragment()
    }

    override fun onLevelClicked(levelModel: PCLevelModel) {
        super.onLevelClicked(levelModel)
        // An admin config flag opens every level regardless of its lock state.
        val forceByDebugModel = AdminConfig.getBoolean("admin.bool.pc_unlock_all_level", false)
        if (levelModel.unlocked || forceByDebugModel) {
            PCLevelUnitsActivity.launch(fragment.mContext, levelModel.index)
            return
        }

        // 锁后处理
        if (!PremiumHelper.isPremium()) {
            // Non-premium users are asked to upgrade behind a progress dialog, and the lock dialog
            // appears only if that request returns true. The subscription is tied to the
            // fragment's disposables.
            fragment.addDisposable(
                    PremiumHelper.requirePremium().compose(ProgressDialogTransformer(fragment.mContext))
                            .observeOn(RxSchedulers.main()).subscribe { premium ->
                                if (premium) {
                                    PcLessonDisAllowDialog.newInstance().show(fragment.childFragmentManager, "PcLessonDisAllowDialog", true, true)
                                }
                            }
            )
        } else {
            PcLessonDisAllowDialog.newInstance(index = levelModel.index).show(fragment.childFragmentManager, "PcLessonDisAllowDialog", true, true)
        }

    }
}
