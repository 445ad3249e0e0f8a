/*
 * Shows the premium plan settings screen. On view init it zips the current-level and plan requests
 * into one Bundle for SpPremiumPlanFragment. The fragment is then shown on the main thread, and
 * errors go to ErrorToastObserver.
 */
package com.liulishuo.lingochamp.sp.activity

import android.os.Bundle
import app.build.RxSchedulers
import com.liulishuo.center.helper.UserHelper
import com.liulishuo.center.model.SpPlanResponseModel
import com.liulishuo.lingochamp.sp.R
import com.liulishuo.lingochamp.sp.api.SPApi
import com.liulishuo.lingochamp.sp.fragment.SpPremiumPlanFragment
import com.liulishuo.model.pc.LevelIndexModel
import com.liulishuo.ui.fragment.BaseActivity
import io.reactivex.Single
import io.reactivex.functions.BiFunction

class SpPlanSettingActivity : BaseActivity() {
    override val layoutId: Int = R.layout.sp_activity_study_plan_setting

    override fun initView() {
        super.initView()
        loadPremiumPlan()
        initNavigation(R.string.sp_study_plan_title)
    }

    private fun loadPremiumPlan() {
        Single.zip(
            SPApi.getCurrentLevel(),
            SPApi.getPlan(),
            BiFunction { t1: LevelIndexModel, t2: SpPlanResponseModel ->
                val bundle = Bundle()
                // English users get highestLevelIndex plus one, so index 2 becomes 3. Other users
                // get the ordinal of highestPsLevel.
                val level = if (UserHelper.user.isEnglish) {
                    t1.highestLevelIndex + 1
                } else {
                    t1.highestPsLevel.ordinal
                }
                bundle.putInt(
                    "BUNDLE_CURRENT_LEVEL",
                    level
                )
                //非英语时，把 psLevel 换算成从 0 开始的 level index
                if (!UserHelper.user.isEnglish) {
                    // The response object is changed before it is parcelled, so the fragment reads
                    // these zero-based values. Example: a goalPsLevel whose level is 3 gives
                    // goalLevelIndex 2.
                    t2.originalLevelIndex = t2.originalPsLevel.level.minus(1)
                    t2.goalLevelIndex = t2.goalPsLevel.level.minus(1)
                }
                bundle.putParcelable("BUNDLE_STUDY_PLAN", t2)
                bundle
            }).observeOn(RxSchedulers.mainThread())
            .subscribe(object : com.liulishuo.ui.subscriber.ErrorToastObserver<Bundle>() {
                override fun onSuccess(t: Bundle) {
                    super.onSuccess(t)
                    // Runs only when both requests succeed. If either fails, zip errors and no
                    // fragment is shown.
                    replaceFragment(SpPremiumPlanFragment.newInstance(t), false)
                }
            })
    }

    companion object {
        fun launch(context: BaseActivity) {
            context.launchActivity(SpPlanSettingActivity::class.java)
        }
    }
}
