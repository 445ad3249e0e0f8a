/*
 * Shows one lesson's practice or challenge episode once the lesson's audio package has been
 * downloaded. The companion launcher first decides how to open it: straight into practice, through
 * an existing course report, or normally. Launch extras written by launchEpisode are read back in
 * initData, which must run before initView. initView then shows a download fragment whose
 * completion callback calls loadEpisode, and loadEpisode ends in showEpisodeFragment. mLesson,
 * episodeType, isTobCustomCourse and hasLoaded are shared across these steps, and mLesson stays
 * uninitialized when the extras carry no lesson.
 */
package com.liulishuo.lingochamp.learn.activity

import android.os.Bundle

import app.build.AppContextHolder
import app.build.RxSchedulers

import app.account.AccountModule

import com.liulishuo.center.download.DOWNLOAD_FROM
import com.liulishuo.center.download.DownloadModel
import com.liulishuo.center.download.DownloadProgressFragment
import com.liulishuo.center.helper.UserHelper
import com.liulishuo.center.utils.DataEventUtils
import com.liulishuo.lingochamp.EpisodeType
import com.liulishuo.lingochamp.learn.db.LearnDatabase
import com.liulishuo.lingochamp.learn.fragment.EpisodeChallengeFragment
import com.liulishuo.lingochamp.learn.fragment.EpisodePracticeFragment
import com.liulishuo.lingochamp.learn.model.course.LessonModel
import com.liulishuo.lingochamp.learn.model.usercourse.UserEpisodeModel
import com.liulishuo.report.CourseReportModel
import com.liulishuo.report.CourseReportRequestModel
import com.liulishuo.report.ReportType
import com.liulishuo.report.MelmeTiaRequestModel
import com.liulishuo.ui.fragment.BaseActivity
import com.liulishuo.ui.subscriber.ErrorToastObserver
import com.liulishuo.ui.subscriber.LoadingDialogTransformer

import course.challenge.CourseAudioPaths

import io.reactivex.Single

import plugin.PluginRegistry


import logging.Logger2

class LessonEpisodeActivity : BaseActivity() {

    companion object LessonEpisodeLauncher {

        /**
         * The Bundle keys must match those read in initData. The episode type travels as its int
         * value and is rebuilt there with fromValue.
         */
        fun launchEpisode(activity: BaseActivity, lesson: LessonModel, episodeType: EpisodeType.Enum,
                          isTobCustomCourse: Boolean) {
            val bundle = Bundle()
            bundle.putParcelable("lesson", lesson)
            bundle.putInt("episode_type", episodeType.value)
            bundle.putBoolean("is_tob_custom_course", isTobCustomCourse)
            activity.launchActivity(LessonEpisodeActivity::class.java, bundle)
        }

        /**
         * Guest users with no email get only the bind-email page, and a null lesson is logged and
         * dropped. Otherwise the stored mode of the lesson's practice episode is read on the io
         * scheduler, and the result is handled on the main thread.
         */
        fun startEpisodeChecked(activity: BaseActivity,
                                model: LessonModel?,
                                episodeType: EpisodeType.Enum = EpisodeType.Enum.UNKNOWN,
                                isTobCustomCourse: Boolean = false) {
            if (UserHelper.getUser().isGuestUser
                    && UserHelper.getUser().userInfoModel?.email.isNullOrEmpty()) {
                PluginRegistry.getFlutterCenter().launchFlutterActivity(
                        AppContextHolder.getContext(),
                        "bind_email_dialog?active=false",
                        true
                )
                return
            }
            if (model == null) {
                Logger2.error(LessonEpisodeActivity::class.java.simpleName, "lesson is null")
                return
            }
            activity.addDisposable(
                    Single.create<Int> {
                        val currentEpisode = LearnDatabase
                                .getDatabase()
                                .episodeModelDao
                                .query(model.getEpisode(EpisodeType.Enum.PRACTICE)?.id)
                        // With no stored episode the mode is derived from the saved retry lesson
                        // id. For example, if the saved id equals model.id the mode is 1, and any
                        // other saved value gives 0.
                        val mode = if (currentEpisode != null) {
                            // A stored episode whose mode is null counts as mode 0.
                            currentEpisode.mode ?: 0
                        } else {
                            if (AccountModule.instance.getString("learn.string.sp_speak_course_retry_lesson_id")
                                    == model.id) {
                                1
                            } else {
                                0
                            }
                        }
                        it.onSuccess(mode)
                    }
                            .subscribeOn(RxSchedulers.io())
                            .observeOn(RxSchedulers.mainThread())
                            .subscribeWith(object : ErrorToastObserver<Int>() {
                                override fun onSuccess(mode: Int) {
                                    // Modes 1 and 2 open practice directly and ignore the
                                    // requested episodeType. Every other value, such as 0 from a
                                    // fresh lesson, goes through the report check first.
                                    if (mode == 1 || mode == 2) {
                                        launchEpisode(activity, model, EpisodeType.Enum.PRACTICE, isTobCustomCourse)
                                    } else {
                                        reportThenLaunch(activity, model, episodeType, isTobCustomCourse)
                                    }
                                }

                            })
            )
        }

        /**
         * Requests a SPEAK_COURSE report for this course and lesson. A report of type UNKNOWN
         * means there is none to show, so the episode opens. Any other type opens the report page
         * instead, with the custom-course flag passed in its query string.
         */
        fun reportThenLaunch(activity: BaseActivity,
                             lesson: LessonModel,
                             episodeType: EpisodeType.Enum,
                             isTobCustomCourse: Boolean) {
            activity.addDisposable(
                    PluginRegistry.getReport()
                            .requestCourseReport(CourseReportRequestModel(ReportType.SPEAK_COURSE, null,
                                    MelmeTiaRequestModel(lesson.courseId, lesson.id)))
                            .observeOn(RxSchedulers.mainThread())
                            .compose(LoadingDialogTransformer(activity, false, 300L))
                            .subscribeWith(object : ErrorToastObserver<CourseReportModel>() {
                                override fun onSuccess(courseReportModel: CourseReportModel) {
                                    if (courseReportModel.type == ReportType.UNKNOWN) {
                                        launchEpisode(activity, lesson, episodeType, isTobCustomCourse)
                                    } else {
                                        PluginRegistry.getReport().openReport(activity,
                                                "/report/speak_course?source=network&is_tob_custom_course=$isTobCustomCourse", courseReportModel)
                                    }
                                }

                                // A failed report request still launches the episode, so a network
                                // error never leaves the user without a way in.
                                override fun onError(e: Throwable) {
                                    launchEpisode(activity, lesson, episodeType, isTobCustomCourse)
                                }
                            })
            )
        }

    }

    /**
     * When true, loadEpisode skips the database read, and the flag is also passed to both episode
     * fragments.
     */
    private var hasLoaded = false
    /**
     * Assigned only in initData. When the extras have no lesson it stays uninitialized, which is
     * why initView checks isInitialized before using it.
     */
    lateinit var mLesson: LessonModel
        private set
    private var episodeType = EpisodeType.Enum.UNKNOWN
    private var isTobCustomCourse = false

    override fun initData(savedInstanceState: Bundle?, extras: Bundle?) {
        super.initData(savedInstanceState, extras)
        // A missing lesson finishes the activity and returns before the other extras are read.
        mLesson = extras?.getParcelable<LessonModel>("lesson") ?: run {
            finish()
            return
        }
        // A missing key reads as 0 here, and fromValue decides which type that becomes.
        episodeType = EpisodeType.Enum.fromValue(extras.getInt("episode_type"))
        isTobCustomCourse = extras.getBoolean("is_tob_custom_course", false)
    }

    override fun initView() {
        super.initView()
        if (!this::mLesson.isInitialized) return

        // Builds a single download entry. A null packageUrl becomes an empty url, while the path
        // helpers still receive the raw nullable value.
        val url = ArrayList<DownloadModel>().apply {
            add(DownloadModel(
                    url = mLesson.packageUrl.orEmpty(),
                    localPath = CourseAudioPaths.getZipPath(mLesson.courseId, mLesson.id, mLesson.packageUrl),
                    unZipLocalDir = CourseAudioPaths.getAudioPath(mLesson.courseId, mLesson.id, mLesson.packageUrl),
                    needUnzip = true
            ))
        }
        // The lambda given to the download fragment is what calls loadEpisode, so episodes are
        // loaded only through that callback.
        replaceFragment(
                DownloadProgressFragment.newInstance(DOWNLOAD_FROM.LINGO_SPEAK, url) {
                    loadEpisode()
                },
                false
        )
    }

    /**
     * While the download fragment is on screen, back first notifies it and then finishes the
     * activity rather than popping anything. The isFinishing check avoids finishing twice.
     */
    override fun onBackPressed() {
        val fragment = supportFragmentManager.findFragmentById(rootViewId)
        if (fragment is DownloadProgressFragment) {
            fragment.onBackClick()
            if (!isFinishing) finish()
        } else {
            super.onBackPressed()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Queues the data-event upload worker each time the activity is destroyed.
        DataEventUtils.enqueueUploadWorker()
    }

    /**
     * Changes the fragment only when the type actually differs. No user episode model is passed,
     * so the new fragment gets null.
     */
    fun switchEpisodeType(episodeType: EpisodeType.Enum) {
        if (episodeType != this.episodeType) {
            this.episodeType = episodeType
            showEpisodeFragment(episodeType, null)
        }
    }

    /**
     * A challenge episode, or hasLoaded, shows the fragment immediately. Otherwise the type is
     * forced to PRACTICE, so a requested UNKNOWN also ends in practice.
     */
    fun loadEpisode() {
        if (hasLoaded || episodeType == EpisodeType.Enum.CHALLENGE) {
            showEpisodeFragment(episodeType, null)
            return
        }

        episodeType = EpisodeType.Enum.PRACTICE
        addDisposable(
                Single.create<UserEpisodeModel> {
                    // True only when the unit record's finishedLessonIds contains this lesson id.
                    // A missing unit record yields a null list, and isNullOrEmpty then makes this
                    // false.
                    val finishPractice = LearnDatabase.getDatabase().episodeDao.query(mLesson.unitId)
                            ?.finishedLessonIds
                            ?.filter {
                                it == mLesson.id
                            }
                            .isNullOrEmpty().not()
                    // A stored practice episode is emitted as is. Only when none exists is a fresh
                    // model built, carrying the finished flag computed above.
                    LearnDatabase.getDatabase().episodeModelDao
                            .query(mLesson.getEpisode(EpisodeType.Enum.PRACTICE)?.id)?.let { episode ->
                                it.onSuccess(episode)
                            }
                            ?: it.onSuccess(UserEpisodeModel(EpisodeType.Enum.PRACTICE.value, null, null,
                                    "", isFinished = finishPractice))
                }
                        .subscribeOn(RxSchedulers.io())
                        .observeOn(RxSchedulers.mainThread())
                        .subscribeWith(object : ErrorToastObserver<UserEpisodeModel>() {
                            override fun onSuccess(t: UserEpisodeModel) {
                                super.onSuccess(t)
                                showEpisodeFragment(episodeType, t)
                            }

                            // A read failure still shows the fragment, but with no user episode
                            // model.
                            override fun onError(e: Throwable) {
                                super.onError(e)
                                showEpisodeFragment(episodeType, null)
                            }
                        })
        )

    }

    /**
     * Looks up the lesson's episode for the requested type, but the type of the episode found
     * picks the fragment. A missing episode or any type other than CHALLENGE or PRACTICE finishes
     * the activity.
     */
    private fun showEpisodeFragment(type: EpisodeType.Enum, model: UserEpisodeModel?) {
        mLesson.getEpisode(type)?.let {
            when (it.type) {
                EpisodeType.Enum.CHALLENGE -> {
                    replaceFragment(EpisodeChallengeFragment.newInstance(it, hasLoaded, isTobCustomCourse), false)
                }
                EpisodeType.Enum.PRACTICE -> {
                    replaceFragment(EpisodePracticeFragment.newInstance(it, hasLoaded, model,
                            mLesson.isTopSelect,
                            isTobCustomCourse), false)
                }
                else -> finish()
            }
        } ?: finish()
    }
}
