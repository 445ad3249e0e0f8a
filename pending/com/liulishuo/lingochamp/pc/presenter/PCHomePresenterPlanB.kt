/*
 * Decides what a level click does after gathering four facts: premium status, placement-test
 * completion, study completion and the current level index. These are zipped into one ZipperData,
 * and a `when` on it picks one outcome: a premium prompt, a blocking dialog, or opening the
 * level's units. Tracking and level loading come from the base presenter. The visibility and
 * resume hooks are empty, so the premium and event signals subscribed in the base onCreate change
 * nothing on screen here.
 */
package com.liulishuo.lingochamp.pc.presenter

import base.common.ui.rx.ProgressDialogTransformer
import app.prefs.AdminConfig
import app.build.RxSchedulers
import com.liulishuo.center.plugin.PluginManager
import com.liulishuo.center.utils.PremiumHelper
import com.liulishuo.center.utils.PtUtils
import com.liulishuo.center.utils.StudyLevelHelper
import com.liulishuo.lingochamp.pc.activity.PCLevelUnitsActivity
import com.liulishuo.lingochamp.pc.fragment.PCHomeFragment
import com.liulishuo.lingochamp.pc.model.PCLevelModel
import com.liulishuo.lingochamp.pc.widget.PcLessonDisAllowDialog
import io.reactivex.Single
import io.reactivex.functions.Function4
import io.reactivex.observers.DisposableSingleObserver

class PCHomePresenterPlanB(private val fragment: PCHomeFragment) : BasePCHomePresenterImpl(fragment) {

    /**
     * Results of the four checks gathered for one level click.
     */
    data class ZipperData(val isPremium: Boolean, val isPtDone: Boolean, val isStudyCompleted: Boolean, val currentLevelIndex: Int)

    /**
     * Left empty, so the base presenter's premium-change and EventCenter subscriptions, which call
     * this, have no visible effect in this plan.
     */
    override fun onHiddenChanged(hidden: Boolean) {

    }

    override fun onUserVisibleChanged(isVisibleToUser: Boolean) {

    }

    override fun onResume() {
        // do nothing
    }

    override fun onLevelClicked(levelModel: PCLevelModel) {
        super.onLevelClicked(levelModel)

        // admin 开关：解锁全部 level
        if (AdminConfig.getBoolean("admin.bool.pc_unlock_all_level", false)) {
            // The admin flag skips every check below, so locked levels open even without premium.
            PCLevelUnitsActivity.launch(fragment.mContext, levelModel.index)
            return
        }

        // The zip emits only after all four sources succeed. If any one fails, for example the
        // placement-test fetch, the whole click ends in onError.
        fragment.addDisposable(
                Single.zip(
                        (if (PremiumHelper.isPremium()) {
                            // A premium user gets true at once. Any other user's first value comes
                            // from requirePremium, which is subscribed as part of the zip.
                            Single.just(true)
                        } else {
                            PremiumHelper.requirePremium()
                        }),
                        (PtUtils.fetchPtStatus().map { it.PTCompleted.value }),
                        Single.just(PluginManager.getPlugin().isStudyCompleted()),
                        Single.just(StudyLevelHelper.getCurrentLevelIndex()),
                        Function4<Boolean, Boolean, Boolean, Int, ZipperData> { t1, t2, t3, t4 ->
                            ZipperData(t1, t2, t3, t4)
                        })
                        .subscribeOn(RxSchedulers.io())
                        .observeOn(RxSchedulers.main())
                        .compose(ProgressDialogTransformer(fragment.mContext))
                        .subscribeWith(object : DisposableSingleObserver<ZipperData>() {
                            // The branches are checked top to bottom, so a non-premium result is
                            // handled before any placement-test rule applies.
                            override fun onSuccess(data: ZipperData) {
                                when {
                                    // On success the whole click is replayed, so the tracking
                                    // event in super is sent again.
                                    !data.isPremium -> // 非 premium
                                        fragment.addDisposable(
                                                PremiumHelper.requirePremium().compose(ProgressDialogTransformer(fragment.mContext))
                                                        .observeOn(RxSchedulers.main())
                                                        .subscribe { premium ->
                                                            if (premium) {
                                                                // Replays the whole click, so all four values are
                                                                // gathered again with the new premium state.
                                                                onLevelClicked(levelModel)
                                                            }
                                                        }
                                        )
                                    // The study-completed value and the level index are captured
                                    // when the zip is built, on the calling thread, not on the io
                                    // scheduler.
                                    !data.isPtDone && !data.isStudyCompleted -> // 未完成 PT 且未完成学习
                                        PcLessonDisAllowDialog.newInstance().show(fragment.childFragmentManager, "PcLessonDisAllowDialog", true, true)
                                    // Reached only when study is completed, because the branch
                                    // above catches the other case. With a current index of 3,
                                    // clicking level 2 is blocked, while 3 or higher opens.
                                    !data.isPtDone && data.currentLevelIndex > levelModel.index -> // 未完成 PT，且当前 level 高于所点 level
                                        PcLessonDisAllowDialog.newInstance().show(fragment.childFragmentManager, "PcLessonDisAllowDialog", true, true)
                                    else -> // 其他情况，进入课程
                                        PCLevelUnitsActivity.launch(fragment.mContext, levelModel.index)
                                }
                            }

                            // Errors are only logged, and no dialog or navigation follows.
                            override fun onError(e: Throwable) {
                                // The progress dialog from ProgressDialogTransformer wraps this
                                // chain, and nothing else tells the user that the click failed.
                                e.printStackTrace()
                            }
                        })
        )
    }
}
