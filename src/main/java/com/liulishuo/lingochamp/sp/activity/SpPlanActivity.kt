/*
 * Shows the study-plan screen, choosing its fragment from a level passed in the launch extras.
 * When no level was given, initView first fetches the current level from SPApi on a worker
 * scheduler, behind a loading dialog, and hands the result to SpPlanSubscriber. Otherwise it shows
 * the fragment that SpPlanFragmentFactory builds from the same extras. The nav button and the back
 * key both go through onBackPressed.
 */
package com.liulishuo.lingochamp.sp.activity

import android.os.Bundle
import android.view.View
import com.liulishuo.lingochamp.sp.api.SPApi
import com.liulishuo.lingochamp.sp.R
import com.liulishuo.lingochamp.sp.fragment.SpPlanFragmentFactory
import app.util3.setDebouncedClickListener
import com.liulishuo.ui.fragment.BaseActivity
import com.liulishuo.ui.fragment.UmsFragment
import app.build.RxSchedulers
import com.liulishuo.ui.subscriber.LoadingDialogTransformer

class SpPlanActivity : BaseActivity() {
    companion object {
        fun launch(activity: BaseActivity, level: Int?) {
            val bundle = Bundle()
            // A Bundle int cannot hold null, so a missing level is stored as -1, the value
            // initView treats as "not given".
            bundle.putInt("extra_study_pt_level", level ?: -1)
            activity.launchActivity(SpPlanActivity::class.java, bundle)
        }
    }

    override val layoutId: Int get() = R.layout.sp_activity_study_plan

    override fun initView() {
        super.initView()
        findViewById<View>(R.id.btn_nav_left).setDebouncedClickListener {
            // handle with back key
            onBackPressed()
        }
        val planLevel = intent.extras?.getInt(
                "extra_study_pt_level",
                -1
        ) ?: -1
        if (planLevel == -1) {
            // 没有传入 level，先异步获取
            val source = SPApi.getCurrentLevel()
                    .subscribeOn(RxSchedulers.workScheduler())
                    .observeOn(RxSchedulers.uiScheduler())
                    .compose(LoadingDialogTransformer(this))
            val subscriber = SpPlanSubscriber(this)
            source.subscribe(subscriber)
            // The subscriber is registered with addDisposable alongside the activity's other
            // subscriptions.
            addDisposable(subscriber)
        } else {
            replaceFragment(
                    SpPlanFragmentFactory.create(intent.extras),
                    false
            )
        }
    }

    override fun onBackPressed() {
        // back 统计成 ums back
        for (fragment in supportFragmentManager.fragments) {
            if (fragment is UmsFragment) {
                // Only a fragment that is both resumed and visible reports "click_back", and it
                // does so before super.onBackPressed detaches it.
                if (fragment.isResumed && fragment.userVisibleHint) {
                    fragment.doUmsAction("click_back")
                }
            }
        }

        super.onBackPressed()
    }
}
