/*
 * Shows the user's chosen level and their PT state on one screen. On lazy init, three sources are
 * zipped into one ZipperData: the level list, the PT result list sorted by LEVEL_DESC and the PT
 * status. The work runs on the io scheduler behind a loading dialog, and the result is bound on
 * the UI thread. bindZipperData then fills the level selector, whose picker uploads any new
 * choice. It also shows either the tested or the untested panel, with report, retake and start
 * buttons that each log an event.
 */
package com.liulishuo.lingochamp.mine.fragment

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.annotation.Keep
import androidx.transition.TransitionManager
import app.build.AppContextHolder
import app.build.RxSchedulers
import app.util3.DateUtils
import app.util3.setDebouncedClickListener
import api.ApiManager
import com.liulishuo.center.utils.LevelCache
import com.liulishuo.center.utils.LevelPickerDialog
import com.liulishuo.center.utils.PtUtils
import com.liulishuo.center.utils.SettingsSyncManager
import com.liulishuo.lingochamp.mine.R
import com.liulishuo.lingochamp.mine.api.PtApi
import com.liulishuo.lingochamp.mine.model.PtTimestampModel
import com.liulishuo.model.pt.PTStatusResponseModel
import com.liulishuo.model.user.LevelModel
import com.liulishuo.net.api.ApiExecutionType
import com.liulishuo.ui.fragment.BaseFragment
import com.liulishuo.ui.paging.PagingModel
import com.liulishuo.ui.subscriber.ErrorToastObserver
import com.liulishuo.ui.subscriber.LoadingDialogTransformer
import ums.UmsParam
import io.reactivex.Single
import kotlinx.android.synthetic.main.fragment_my_level_setting.*
import plugin.PluginRegistry

class MyLevelSettingFragment : BaseFragment() {

    @Keep
    data class ZipperData(
        val ptDone: Boolean,
        val ptLevel: Int,
        val ptRemainTimes: Int,
        val timeStamp: Long,
        val levelModel: LevelModel
    )

    override fun getLayoutId(): Int = R.layout.fragment_my_level_setting

    override fun onLazyInit() {
        super.onLazyInit()
        initNavigationByResId(R.string.mine_my_level)
        // Combines the level list, the latest PT record and the PT status before binding
        addDisposable(Single.zip(
            LevelCache.observeLevels(),
            ApiManager.apiClient.create(
                PtApi::class.java,
                ApiExecutionType.RxJava2
            ).listResults(1, 1, PtApi.Sort.LEVEL_DESC),
            PtUtils.fetchPtStatus(),
            { t1: ArrayList<LevelModel>, t2: PagingModel<PtTimestampModel>, t3: PTStatusResponseModel ->
                val ptTimeStampModel = t2.result?.firstOrNull()
                // If the result list is null or empty, the timestamp falls back to 0L instead of
                // failing the zip.
                val ptTimestamp: Long = ptTimeStampModel?.ptTimestampUsec ?: 0L
                val everDone = t3.everDone
                val ptLevel = t3.highestPtLevel
                val ptRemainTimes = t3.ptRemainTimes
                // first throws NoSuchElementException when no level matches the stored id; inside
                // the zip function that becomes onError, so the ErrorToastObserver handles it and
                // bindZipperData is skipped.
                ZipperData(
                    everDone,
                    ptLevel,
                    ptRemainTimes,
                    ptTimestamp,
                    t1.first { it.id == SettingsSyncManager.getForuLevelId() }
                )
            }
        )
            .subscribeOn(RxSchedulers.io())
            .observeOn(RxSchedulers.ui())
            .compose(LoadingDialogTransformer(mContext))
            .subscribeWith(object : ErrorToastObserver<ZipperData>() {
                // Calls the base observer before binding, then hands the value to bindZipperData
                // on the UI scheduler.
                override fun onSuccess(t: ZipperData) {
                    super.onSuccess(t)
                    bindZipperData(t)
                }
            }))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Page tracking is set in onCreate, ahead of the lazy load.
        setPageTrack("me", "my_level")
    }

    private fun bindZipperData(data: ZipperData) {
        // Animates the content appearing together with all the visibility changes made later in
        // this pass.
        TransitionManager.beginDelayedTransition(cl_content_view.parent as ViewGroup)
        cl_content_view.visibility = View.VISIBLE
        tv_level_selector.text = data.levelModel.localizedName
        sl_level_selector.setDebouncedClickListener {
            // The picker reads the cache at click time and falls back to an empty list if nothing
            // is cached.
            val levels = LevelCache.getCachedLevels() ?: arrayListOf()
            LevelPickerDialog.showLevelDialog(
                levels,
                SettingsSyncManager.getForuLevelId(),
                mContext
            ) { level ->
                if (level == null) return@showLevelDialog
                // The label updates at once and does not wait for the upload to finish.
                tv_level_selector.text = level.localizedName
                SettingsSyncManager.uploadSettings(level.id)
                doUmsAction("change_my_level", UmsParam("level", level.id))

            }
        }

        // Each branch sets both panels and the retake and times views, so a later bind cannot
        // leave views from the other state showing.
        if (data.ptDone) {
            lingo_test_has_pt.visibility = View.VISIBLE
            lingo_test_non_pt.visibility = View.GONE
            tv_lingo_test_level.text =
                AppContextHolder.getString(R.string.mine_lingo_test_level, data.ptLevel)
            // The report opens with the timestamp captured when this data was bound.
            tv_lingo_test_view_report.setDebouncedClickListener {
                PluginRegistry.getAdmin().launchPtReport(
                    mContext,
                    data.timeStamp,
                    "others",
                    0
                )
                doUmsAction("click_pt_report")
            }
            // The timestamp is divided by 1000 before formatting, e.g. 1700000000000 becomes
            // 1700000000.
            tv_lingo_test_date.text = DateUtils.formatDate(
                "dd/MM/yyyy",
                data.timeStamp / 1000
            )
            tv_lingo_test_again.visibility = View.VISIBLE
            tv_lingo_test_times.visibility = View.VISIBLE
            tv_lingo_test_again.setDebouncedClickListener {
                PluginRegistry.getAdmin().launchPt(
                    mContext,
                    "my_level"
                )
                // Logs the highest PT level as a string; the untested branch logs "0" instead.
                doUmsAction("click_pt_entrance", UmsParam("pt_level", data.ptLevel.toString()))
            }
            tv_lingo_test_times.text =
                AppContextHolder.getString(R.string.mine_lingo_test_times, data.ptRemainTimes)
        } else {
            lingo_test_has_pt.visibility = View.GONE
            lingo_test_non_pt.visibility = View.VISIBLE
            tv_lingo_test_now.setDebouncedClickListener {
                PluginRegistry.getAdmin().launchPt(
                    mContext,
                    "my_level"
                )
                doUmsAction("click_pt_entrance", UmsParam("pt_level", "0"))
            }
            // These are hidden here because the untested panel offers its own start button.
            tv_lingo_test_again.visibility = View.GONE
            tv_lingo_test_times.visibility = View.GONE
        }
    }
}
