/*
 * Shows the report for a finished level. A PcLevelReportModel is read during argument setup, which
 * at once fetches the level result from PCApi and observes it on the main thread. That request can
 * finish before the views exist, so onSuccess either draws the result or stores it in levelResult
 * for onViewCreated to draw. onViewCreated makes the main button start a level test or simply
 * finish, depending on hasLevelTest. showResult fills in hours, lesson count and average score,
 * and adds them as UMS params.
 */
package com.liulishuo.lingochamp.pc.fragment

import android.graphics.Color
import android.os.Bundle
import android.view.View
import plugin.PluginRegistry
import app.build.RxSchedulers
import app.build.AppContextHolder
import app.prefs.AdminConfig
import ums.UmsParam
import com.liulishuo.center.model.PcLessonLearningModel
import com.liulishuo.lingochamp.pc.R
import com.liulishuo.lingochamp.pc.api.PCApi
import com.liulishuo.lingochamp.pc.model.PcLevelReportModel
import com.liulishuo.lingochamp.pc.model.PcLevelResultModel
import com.liulishuo.lingochamp.pc.util.PcLessonLearningManager
import com.liulishuo.lingochamp.pc.util.PcLevelUtil
import com.liulishuo.lingochamp.pc.widget.LevelReportWidget
import com.liulishuo.lingochamp.pc.widget.PcLessonDisAllowDialog
import api.ApiManager
import com.liulishuo.net.api.ApiExecutionType
import app.util3.setDebouncedClickListener
import com.liulishuo.ui.fragment.BaseActivity
import com.liulishuo.ui.fragment.BaseFragment
import io.reactivex.observers.DisposableSingleObserver
import kotlinx.android.synthetic.main.pc_fragment_level_complete.*

class PCLevelCompleteReportFragment : BaseFragment() {

    override fun getStatusBarColor(): Int? = Color.parseColor("#FFAB00")

    override fun getLayoutId(): Int = R.layout.pc_fragment_level_complete

    private var reportModel: PcLevelReportModel? = null

    private var levelResult: PcLevelResultModel? = null

    private var reportWidget: LevelReportWidget? = null

    override fun onInitArguments(bundle: Bundle?, savedState: Bundle?) {
        super.onInitArguments(bundle, savedState)
        // The model is looked up in the saved state under LEVEL_REPORT. When it is absent,
        // reportModel stays null and loadReport does nothing.
        reportModel = savedState?.getParcelable("LEVEL_REPORT")
        loadReport()
    }

    // Registered through addDisposable so the base fragment can dispose of the request. Nothing is
    // requested while reportModel is null.
    private fun loadReport() {
        reportModel?.apply {
            addDisposable(
                ApiManager.apiClient
                    .createApi(PCApi::class.java, ApiExecutionType.RxJava2)
                    .getLevelResult(levelId)
                    .observeOn(RxSchedulers.mainThread())
                    .subscribeWith(object : DisposableSingleObserver<PcLevelResultModel>() {
                        override fun onSuccess(model: PcLevelResultModel) {
                            // keep the result until the views exist
                            if (context == null || view == null) {
                                levelResult = model
                                return
                            }
                            showResult(model)
                        }

                        override fun onError(e: Throwable) {
                        }
                    })
            )
        }
    }

    override fun onLazyInit() {
        super.onLazyInit()
        // The tracked level is one-based: levelIndex 0 is sent as "1", and a missing model also
        // gives "1".
        setPageTrack("premium_learn", "level_complete", UmsParam("at_level", ((reportModel?.levelIndex ?: 0) + 1).toString()))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val report = reportModel
        // Without a report there is nothing to show, so the hosting activity is finished.
        if (report == null) {
            mContext.finish()
            return
        }
        report.apply {
            if (hasLevelTest) {
                tv_level_report_complete_start.setText(R.string.pc_level_start_level_test)
                tv_level_report_complete_start.setDebouncedClickListener {
                    doUmsAction("start_level_test")
                    // The star count comes from AdminConfig, defaulting to 0, and is checked
                    // against levelIndex before the test may start.
                    val levelStarCount = AdminConfig.getInt("pc.int.level_star_count", 0)
                    val levelIndex = reportModel?.levelIndex ?: 0
                    if (PcLevelUtil.isLevelTestUnlocked(levelIndex, levelStarCount)) {
                        PluginRegistry.getLt().startLevelTest(activity as BaseActivity, this@apply.levelIndex, levelId, 6, levelStarCount)
                        // Records the level test as the current learning item, with -1 in the last
                        // two positions.
                        PcLessonLearningManager.updateLearning(PcLessonLearningModel(true, AppContextHolder.getString(R.string.pc_listening), AppContextHolder.getString(R.string.pc_level_test), this@apply.levelIndex, -1, -1))

                    } else {
                        // When the test is locked, the dialog text is built from the star count
                        // that PcLevelUtil requires for this level.
                        val content = AppContextHolder.getString(R.string.pc_lesson_level_dialog_content, PcLevelUtil.requiredStarCount(levelIndex))
                        PcLessonDisAllowDialog.newInstance(content, this@apply.levelIndex)
                            .showWithFlags(childFragmentManager, "PcLessonDisAllowDialog", true, true)
                    }
                }
            } else {
                tv_level_report_complete_start.setText(R.string.pc_lesson_complete)
                tv_level_report_complete_start.setDebouncedClickListener {
                    doUmsAction("complete")
                    mContext.finish()
                }
            }
            // INVISIBLE rather than GONE keeps the button's space in the layout when there is no
            // level test.
            pc_level_report_do_later.visibility = if (hasLevelTest) View.VISIBLE else View.INVISIBLE
            pc_level_report_do_later.setDebouncedClickListener {
                doUmsAction("do_it_later")
                mContext.finish()
            }
            level_report_complete_level_tv.text = AppContextHolder.getString(R.string.pc_level_index, (levelIndex + 1))
        }
        // Draws a result that arrived before the views were created, which is the case onSuccess
        // stored.
        levelResult?.apply { showResult(this) }
    }

    private fun showResult(model: PcLevelResultModel) {
        // learnTime is divided by 3600, so 7200 is shown as 2 hours.
        level_complete_congrate_hours_tv.text = AppContextHolder.getString(R.string.pc_lesson_level_complete_hours, (model.learnTime / 3600))
        level_complete_congrate_lessons_tv.text = model.totalLessons.toString()
        // A zero lesson count becomes 1 only for the division and the UMS param, while the text
        // above still shows the real count. For example, totalScore 250 over 3 lessons rounds to a
        // score of 83.
        val lessonCount = if (model.totalLessons == 0) 1 else model.totalLessons
        val score = Math.rint((model.totalScore / lessonCount).toDouble()).toFloat().toInt()
        level_complete_congrate_score_tv.text = score.toString()
        addUmsParams(UmsParam("level_time", model.learnTime.toString()), UmsParam("level_score", score.toString()), UmsParam("level_course_number", lessonCount.toString()))
    }

    companion object {

        fun newInstance(args: Bundle?): PCLevelCompleteReportFragment {
            val fragment = PCLevelCompleteReportFragment()
            fragment.arguments = args
            return fragment
        }
    }
}
