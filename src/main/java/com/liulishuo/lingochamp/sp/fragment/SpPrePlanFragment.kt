/*
 * Shows the pre-plan screen, choosing between a first-time layout and a post-test layout from the
 * user's placement test status. The status is fetched on each resume, so returning from a test
 * launched here redraws the screen in its new state, and the subscription is registered with the
 * fragment's disposables. Both layouts write into the same binding views, so the post-test state
 * explicitly makes visible the views that the first-time state may have hidden. A failed fetch
 * goes through the parent observer's error handling and then closes the host when it is
 * SpPrePlanActivity.
 */
package com.liulishuo.lingochamp.sp.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.build.AppContextHolder
import app.build.RxSchedulers
import sp.binding.StudyPrePlanBinding
import com.liulishuo.center.helper.UserHelper
import com.liulishuo.center.utils.PtUtils
import com.liulishuo.lingochamp.sp.R
import com.liulishuo.lingochamp.sp.activity.FlutterStudyPlanActivity
import com.liulishuo.lingochamp.sp.activity.SpPrePlanActivity
import com.liulishuo.model.pt.PTStatusResponseModel
import com.liulishuo.ui.fragment.BaseBindingFragment
import com.liulishuo.ui.subscriber.ErrorToastObserver
import plugin.PluginRegistry
import ums.UmsParam

class SpPrePlanFragment : BaseBindingFragment<StudyPrePlanBinding>() {

    companion object Factory {
        fun create() = SpPrePlanFragment()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setPageTrack("premium", "solution_page1")
    }

    override fun onResume() {
        super.onResume()

        val d = PtUtils.fetchPtStatus()
            .subscribeOn(RxSchedulers.subscribeScheduler())
            .observeOn(RxSchedulers.observeScheduler())
            .subscribeWith(object : ErrorToastObserver<PTStatusResponseModel>(false) {
                override fun onSuccess(t: PTStatusResponseModel) {
                    super.onSuccess(t)
                    // everDone selects the layout; highestPtLevel is only used in the post-test
                    // branch.
                    if (t.everDone) {
                        showDonePlan(t.highestPtLevel)
                    } else {
                        showInitialPlan()
                    }
                }

                override fun onError(e: Throwable) {
                    super.onError(e)
                    // Called after super.onError so the parent observer handles the error before
                    // the host may be closed.
                    finishActivity()
                }
            })

        addDisposable(d)
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): StudyPrePlanBinding? {
        // Inflated without attaching, since the fragment manager adds the returned root to the
        // container itself.
        return StudyPrePlanBinding.inflate(inflater, container, false)
    }

    private fun showInitialPlan() {
        addUmsParams(UmsParam("page_name", "solution_page1"))

        // No test level exists yet, so the level title is hidden; showDonePlan makes it visible
        // again.
        binding?.tvPlanLevelTitle?.apply {
            visibility = View.GONE
        }

        binding?.tvPlanLevelDesc?.apply {
            text = AppContextHolder.getString(R.string.sp_pre_plan_description_1)
        }

        binding?.tvStartTestDesc?.apply {
            text = AppContextHolder.getString(R.string.sp_pre_plan_pt_time)
        }

        binding?.ivProgressBar?.apply {
            setImageResource(R.drawable.bg_sp_learning_plan_progress_2)
        }

        binding?.btnStartTest?.apply {
            text = AppContextHolder.getString(R.string.sp_start_the_test)
            setOnClickListener {
                doUmsAction("click_start_test")
                PluginRegistry.getPt().launchPtResult(mContext, true, true, "solution_page1")
            }
        }

        binding?.btnGeneralSolution?.apply {
            text = AppContextHolder.getString(R.string.sp_general_solution)
            setOnClickListener {
                doUmsAction("click_general_solution")
                FlutterStudyPlanActivity.launch(getHostActivity(), true, "common_plan")
            }
        }

        // Only TwoC accounts keep the general solution button in this state; for others it stays
        // hidden until a post-test redraw makes it visible.
        if (!UserHelper.isTwoCAccount) {
            binding?.btnGeneralSolution?.apply {
                visibility = View.GONE
            }
        }
    }

    private fun showDonePlan(level: Int) {
        addUmsParams(UmsParam("page_name", "solution_page2"))

        binding?.tvPlanLevelTitle?.apply {
            visibility = View.VISIBLE
            // The level fills the string's format argument, e.g. level 3 is passed as 3 into
            // sp_pre_plan_level_title.
            text = AppContextHolder.getString(R.string.sp_pre_plan_level_title, level)
        }

        binding?.tvPlanLevelDesc?.apply {
            text = AppContextHolder.getString(R.string.sp_pre_plan_description_2)
        }

        binding?.tvStartTestDesc?.apply {
            text = AppContextHolder.getString(R.string.sp_pre_plan_done)
        }

        binding?.ivProgressBar?.apply {
            setImageResource(R.drawable.bg_sp_learning_plan_progress_1)
        }

        binding?.btnStartTest?.apply {
            text = AppContextHolder.getString(R.string.sp_pre_plan_set_goal)
            setOnClickListener {
                // The same level is logged as text, so level 3 is sent as pt_level "3".
                doUmsAction("click_goal_settings", mapOf("pt_level" to level.toString()))
                FlutterStudyPlanActivity.launch(getHostActivity(), false, "common_plan")
            }
        }

        binding?.btnGeneralSolution?.apply {
            visibility = View.VISIBLE
            text = AppContextHolder.getString(R.string.sp_pre_plan_restart_pt)
            // In this state the second button restarts the placement test instead of opening the
            // general plan, reporting solution_page2 as its source.
            setOnClickListener {
                doUmsAction("click_restart", mapOf("pt_level" to level.toString()))
                PluginRegistry.getPt().launchPtResult(mContext, true, true, "solution_page2")
            }
        }
    }

    private fun finishActivity() {
        // Only a SpPrePlanActivity host is finished; in any other host the fragment stays on
        // screen after a failed fetch.
        if (mContext is SpPrePlanActivity) {
            mContext.finish()
        }
    }
}
