/*
 * Launches premium-course lessons and derives their display data. reportAndLaunch asks the report
 * plugin for a course report and, depending on its type and a stored blackboard index, either
 * opens the premium report screen or goes through launchWithModel. launchWithModel waits for
 * record permission on the top activity, then opens the lesson preview route and stores the lesson
 * as the one being learned. getFirstLessonModel finds a level in the shared level list cache, or
 * fetches and caches the levels, then fetches that level's units off the main thread. The other
 * functions map lesson types and indices to colors and titles.
 */
package com.liulishuo.lingochamp.pc.util

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import app.build.AppContextHolder
import app.build.RxSchedulers
import app.prefs.FlutterPrefs
import api.ApiManager
import com.liulishuo.center.model.PcLessonLearningModel
import com.liulishuo.center.router.RouteBuilder
import com.liulishuo.lingochamp.pc.R
import com.liulishuo.lingochamp.pc.api.PCApi
import com.liulishuo.lingochamp.pc.model.LessonShowType
import com.liulishuo.lingochamp.pc.model.PCLessonModel
import com.liulishuo.lingochamp.pc.model.PCLevelModel
import com.liulishuo.lingochamp.pc.model.PcLaunchModel
import com.liulishuo.net.api.ApiExecutionType
import com.liulishuo.report.CourseReportModel
import com.liulishuo.report.CourseReportRequestModel
import com.liulishuo.report.PremiumCourseRequestModel
import com.liulishuo.report.ReportType
import com.liulishuo.ui.fragment.DisposableHost
import com.liulishuo.ui.subscriber.ErrorToastObserver
import com.liulishuo.ui.subscriber.LoadingDialogTransformer
import io.reactivex.Single
import lifecycle.ActivityTracker
import learn.recordguide.RecordPermissionHelper
import plugin.PluginRegistry

object PcLessonHelper {

    /**
     * Does nothing when no activity is on top, because the permission helper needs one; opening
     * the lesson waits for the helper's whenReady callback.
     */
    private fun launchWithModel(context: Context, model: PcLaunchModel, view: View) {
        if (ActivityTracker.getTopActivity() == null) {
            return
        }
        val currActivity = ActivityTracker.getTopActivity()!!
        RecordPermissionHelper(currActivity, view)
                .whenReady {
                    onPermissionReady(context, model)
                }
    }

    private fun onPermissionReady(context: Context, model: PcLaunchModel) {
        // Opens the preview route first and then stores the lesson with its flag set to true,
        // while getFirstLessonModel builds the same model with false.
        PluginRegistry.getReport().openReport(context,
                RouteBuilder.build("lesson_preview", model.toStringMap()), null)
        PcLessonCache.setLearningLesson(PcLessonLearningModel(true, model.sessionKind.toString(),
                model.localizedTitle, model.levelIndex, model.unitIndex, model.lessonIndex))
    }

    @SuppressLint("CheckResult")
    fun getFirstLessonModel(levelIndex: Int): Single<PcLessonLearningModel> {
        // Unit and lesson indices are fixed at 0 to match the first entries that
        // getLevelFirstLesson picks after sorting.
        return getLevelFirstLesson(levelIndex).map {
            PcLessonLearningModel(
                    false,
                    it.kindName,
                    it.localizedName,
                    levelIndex,
                    0,
                    0
            )
        }
    }

    private fun getLevelFirstLesson(levelIndex: Int): Single<PCLessonModel> {
        // Only levelIndex 0 through 7 is accepted; for example, 8 or -1 yields an error Single
        // before the cache or the network is touched.
        if (levelIndex < 0 || levelIndex > 7) {
            return Single.error(IllegalArgumentException("level index out of bounds"))
        }

        // Use the cached level only when exactly one level matches; otherwise load and cache the list
        val single: Single<PCLevelModel> =
                PcLevelListCache.instance.levelList
                        .singleOrNull {
                            it.index == levelIndex
                        }
                        ?.let { Single.just(it) }
                ?: PCApi.api.getLevels().map {
                    // The levels are sorted by index before saving, and the level is then picked
                    // by list position, so levelIndex 2 returns the third level after sorting.
                    it.levels = it.levels.sortedBy { level ->
                        level.index
                    }
                    PcLevelListCache.instance.saveLevelList(ArrayList(it.levels))
                    it.levels[levelIndex]
                }

        return single.flatMap {
            // fetchLevel runs synchronously inside create, so the chain is subscribed on the
            // network scheduler below.
            Single.create<PCLessonModel> { emitter ->
                val pcLevelResponseModel = ApiManager.apiClient
                        .create(PCApi::class.java, ApiExecutionType.CommonType)
                        .fetchLevel(it.id)

                // sortedBy is stable, so the later sort by order keeps lessons with equal order in
                // type-ordinal order; for example, two lessons with order 1 and ordinals 2 and 0
                // end up as 0 then 2.
                pcLevelResponseModel.units
                        .forEach { unit ->
                            unit.lessons = unit.lessons.sortedBy { sortedBy ->
                                sortedBy.type.ordinal
                            }
                            unit.lessons = unit.lessons.sortedBy { sortedBy ->
                                sortedBy.order
                            }
                        }
                pcLevelResponseModel.units = pcLevelResponseModel.units.sortedBy { sortedBy ->
                    sortedBy.index
                }

                // An empty unit or lesson list makes this index throw inside create, and the
                // subscriber receives that as an error.
                emitter.onSuccess(pcLevelResponseModel.units[0].lessons[0])
            }
        }.subscribeOn(RxSchedulers.network())
    }

    /**
     * Types 0 to 6 each get their own hex color string, and any other value, including negative
     * ones, gets the fallback color.
     */
    fun getColorHex(lessonType: Int): String {
        return when (lessonType) {
            0 -> "#7BD644"
            1 -> "#0AD1B5"
            2 -> "#009CF3"
            3 -> "#FFBB36"
            4 -> "#FF4B37"
            5 -> "#3B57ED"
            6 -> "#9037FB"
            else -> "#E452E4"
        }
    }

    /**
     * Only types 0 to 5 get a nonzero shade; type 6 and every other value get 0.
     */
    fun getColorShade(lessonType: Int): Int {
        return when (lessonType) {
            0 -> 160
            1 -> 175
            2 -> 159
            3 -> 196
            4 -> 96
            5 -> 192
            else -> 0
        }
    }


    /**
     * Indices are zero-based, so unitIndex 0 shows as unit 1; level tests show the level number,
     * and other show types get an empty title.
     */
    fun getUnitTitle(unitIndex: Int, levelIndex: Int, type: LessonShowType): String {
        return when (type) {
            LessonShowType.PRESENTATION -> {
                AppContextHolder.getString(R.string.pc_title_unit_learning, unitIndex + 1)
            }
            LessonShowType.LEVEL_TEST -> {
                AppContextHolder.getString(R.string.pc_title_level_test, levelIndex + 1)
            }
            LessonShowType.SUPPORT -> {
                AppContextHolder.getString(R.string.pc_title_unit_games, unitIndex + 1)
            }
            else -> ""
        }
    }

    fun reportAndLaunch(context: Context,
                        disposeContainer: DisposableHost,
                        launchModel: PcLaunchModel, view: View,
                        onSuccess: (() -> Unit)?) {

        // The request is registered with the host so it is disposed together with it; the result
        // arrives on the main thread, behind a loading dialog with a 300 ms delay.
        disposeContainer
                .addDisposable(
                        PluginRegistry.getReport()
                                .requestCourseReport(CourseReportRequestModel(ReportType.PREMIUM_COURSE,
                                        premiumCourse = PremiumCourseRequestModel(launchModel.levelId,
                                                launchModel.unitId, launchModel.lessonId)))
                                .observeOn(RxSchedulers.main())
                                .compose(LoadingDialogTransformer(context, delayMillis = 300L))
                                .subscribeWith(object : ErrorToastObserver<CourseReportModel>() {

                                    override fun onSuccess(t: CourseReportModel) {
                                        if (t.type == ReportType.UNKNOWN) {
                                            launchWithModel(context, launchModel, view)
                                            onSuccess?.invoke()
                                        } else {
                                            /**
                                             * 获取 课程的 blackBoardId
                                             */
                                            var blackBoardId: Long = try {
                                                // The index may be stored as a long or as an int, so
                                                // the long read is tried first, then the int read;
                                                // if both fail, the value is -1.
                                                FlutterPrefs.getLong2("be.int.lesson_learning_index_${launchModel.lessonId}", -1L)
                                            } catch (e: Exception) {
                                                try {
                                                    FlutterPrefs.getInt("be.int.lesson_learning_index_${launchModel.lessonId}", -1).toLong()
                                                } catch (e: Exception) {
                                                    -1L
                                                }
                                            }
                                            // With no stored index (-1), the premium report opens
                                            // with source set to network, and neither the lesson
                                            // launch nor onSuccess runs.
                                            if (blackBoardId == -1L) {
                                                PluginRegistry.getReport().launchPremiumReport(context, RouteBuilder.build("/report/premium_course", launchModel.toStringMap().apply {
                                                    put("source", "network")
                                                }), t, null)
                                            } else {
                                                launchWithModel(context, launchModel, view)
                                                onSuccess?.invoke()
                                            }
                                        }
                                    }

                                    override fun onError(e: Throwable) {
                                        // A failed request deletes this lesson's report, then
                                        // still launches the lesson and invokes the callback.
                                        PluginRegistry.getReport().deleteReport(launchModel.lessonId)

                                        launchWithModel(context, launchModel, view)
                                        onSuccess?.invoke()
                                    }
                                })
                )
    }

}
