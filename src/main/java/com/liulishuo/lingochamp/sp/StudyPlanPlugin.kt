/*
 * Implements the study plan plugin: it opens the pre-plan, settings and Flutter plan screens,
 * saves reminder settings, and keeps a completion flag in AccountModule under
 * sp.bool.completed_study_plan. Construction subscribes to user changes. Each change while logged
 * in runs a sync that fetches the plan unless the flag is already set, and sets the flag when the
 * response is not the default plan. savePlan, setStudyPlanEnabled and the sync all write that
 * flag, and isStudyPlanCompleted reads it.
 */
package com.liulishuo.lingochamp.sp

import android.annotation.SuppressLint
import android.content.Context
import app.build.AppContextHolder
import app.build.RxSchedulers
import com.liulishuo.center.helper.UserHelper
import com.liulishuo.center.model.SpPlanModel
import com.liulishuo.center.model.SpPlanResponseModel
import com.liulishuo.center.model.StudyPlanEntranceFrom
import com.liulishuo.center.plugin.iml.IStudyPlanPlugin
import com.liulishuo.center.utils.SettingsSyncManager
import com.liulishuo.lingochamp.sp.activity.FlutterStudyPlanActivity
import com.liulishuo.lingochamp.sp.activity.SpPlanSettingActivity
import com.liulishuo.lingochamp.sp.activity.SpPrePlanActivity
import com.liulishuo.lingochamp.sp.api.SPApi
import com.liulishuo.ui.fragment.BaseActivity
import com.liulishuo.ui.subscriber.SimpleSingleObserver
import io.reactivex.Single
import plugin.PluginRegistry
import app.account.AccountModule

class StudyPlanPlugin : IStudyPlanPlugin {

    init {
        subscribeUserChanges()
    }

    private fun syncCompletedStudyPlan() {
        // Once the flag is true, later user changes make no network call.
        if (isStudyPlanCompleted()) return
        fetchStudyPlan().observeOn(RxSchedulers.ioScheduler())
            .subscribe(object : SimpleSingleObserver<SpPlanResponseModel>() {
                override fun onSuccess(t: SpPlanResponseModel) {
                    super.onSuccess(t)
                    // A default response leaves the flag as it was, so the next user change
                    // fetches again.
                    if (!t.isDefault) {
                        this@StudyPlanPlugin.setStudyPlanEnabled(true)
                    }
                }
            })
    }

    @SuppressLint("CheckResult")
    private fun subscribeUserChanges() {
        UserHelper.getUserSubject()
            .observeOn(RxSchedulers.ioScheduler())
            .subscribe {
                // Emissions while logged out are ignored.
                if (UserHelper.isLoggedIn) {
                    syncCompletedStudyPlan()
                }
            }
    }

    override fun showStudyPlanEntry(context: Context) {
        SpPrePlanActivity.launch(context)
    }

    override fun showStudyPlanDialog(context: BaseActivity) {
        SpPlanSettingActivity.launch(context)
    }

    override fun savePlan(studyPlan: SpPlanModel) {
        SettingsSyncManager.let {
            it.setStudyDailyRemind(studyPlan.isDailyRemind)
            it.setStudyDailyRemindAt(studyPlan.remindAt)
            it.setDurationGoal(studyPlan.timeByDay)
        }
        // Runs after the three settings writes, so the reminder is rescheduled once the new values
        // are stored.
        PluginRegistry.getMine().scheduleDailyRemind(AppContextHolder.context)
        // Saving a plan marks it completed, so later user-change syncs skip the fetch.
        setStudyPlanEnabled(true)
    }

    fun fetchStudyPlan(): Single<SpPlanResponseModel> = SPApi.getPlan()

    /**
     * 是否完成了学习计划
     */
    fun isStudyPlanCompleted(): Boolean =
        AccountModule.instance.getBoolean("sp.bool.completed_study_plan", false)

    override fun setStudyPlanEnabled(enabled: Boolean) {
        AccountModule.instance.put("sp.bool.completed_study_plan", enabled)
    }

    override fun launchStudyPlan(activity: BaseActivity?, enterFrom: StudyPlanEntranceFrom) {
        // A null activity launches nothing.
        activity?.apply {
            // Only me_settings and pt_report keep their own names; every other entrance is
            // reported as pt_entrance.
            val source: String = when (enterFrom) {
                StudyPlanEntranceFrom.me_settings -> "me_settings"
                StudyPlanEntranceFrom.pt_report -> "pt_report"
                else -> "pt_entrance"
            }
            // isCommon is always false here, so this path always opens the private route.
            FlutterStudyPlanActivity.launch(
                activity,
                false,
                source
            )
        }
    }
}
