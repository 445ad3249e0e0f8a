/*
 * Implements the learn plugin. Course-opening calls forward to CourseActivity, and two
 * course-removal requests run through LearnApi behind a loading dialog and report to a callback on
 * the UI thread. Progress is read and written through LearnConfig. Local course and episode
 * updates run fire-and-forget on background schedulers against LearnDatabase.
 */
package com.liulishuo.lingochamp.learn

import android.content.Context
import androidx.fragment.app.Fragment
import callback.ResultCallback
import com.liulishuo.center.plugin.iml.ILearnPlugin
import com.liulishuo.lingochamp.learn.activity.CourseActivity
import com.liulishuo.lingochamp.learn.api.LearnApi
import com.liulishuo.lingochamp.learn.db.LearnDatabase
import com.liulishuo.lingochamp.learn.fragment.LearnLingoSpeakFragment
import com.liulishuo.model.common.BaseResponseModel
import com.liulishuo.model.course.CourseModel
import com.liulishuo.model.course.CourseStatus
import com.liulishuo.report.MelmeTiaStateModel
import com.liulishuo.ui.fragment.BaseActivity
import com.liulishuo.ui.subscriber.LoadingDialogTransformer
import course.challenge.LearnConfig
import io.reactivex.Single
import io.reactivex.SingleEmitter
import io.reactivex.disposables.Disposable
import logging.Logger2
import app.build.RxSchedulers

class LearnPlugin : ILearnPlugin {


    override fun startCourse(activity: BaseActivity?, model: CourseModel?,
                             isTopSelect: Boolean, category: String?, level: String?, isTobCustomCourse: Boolean) {

        CourseActivity.launchCourse(activity, model, isTopSelect = isTopSelect, category = category,
                level = level, isTobCustomCourse = isTobCustomCourse)
    }

    override fun openLearnPage(context: Context, courseId: String, isTobCustomCourse: Boolean) {

        CourseActivity.Companion.startCourse(context, courseId, isTobCustomCourse)
    }

    override fun deleteLearningCourse(context: Context, courseId: String,
                    onCallback: ResultCallback<BaseResponseModel, Throwable>): Disposable {

        // Sends the remove request for a speak learn item; the returned Disposable lets the caller
        // cancel it, and the loading dialog is built from the given context.
        return LearnApi.IMPL.removeSpeakLearnItem(courseId)
                .observeOn(RxSchedulers.ui())
                .compose(LoadingDialogTransformer(context))
                .subscribe(onCallback)
    }

    override fun uploadLearnRecord(context: Context, courseId: String,
                    onCallback: ResultCallback<BaseResponseModel, Throwable>): Disposable {

        // Sends the remove request for a custom learn item with the given id, through the same
        // UI-thread and loading-dialog chain as deleteLearningCourse.
        return LearnApi.IMPL.removeCustomLearnItem(courseId)
                .observeOn(RxSchedulers.ui())
                .compose(LoadingDialogTransformer(context))
                .subscribe(onCallback)
    }

    override fun getLearnProgress(): Int {

        // Returns whatever setLearnTab last stored; StudyPlanMethodBridge stores the study
        // duration goal in seconds there.
        return LearnConfig.getProgress()
    }

    override fun setLearnTab(percent: Int) {
        LearnConfig.setProgress(percent)
    }

    override fun recordLearnProgress(courseId: String) {
        // Marks the course REVOKED in the local course table on the database scheduler;
        // subscribe() has no consumers, so the emitted value is dropped.
        Single
                .create<Boolean> { emitter -> revokeCourse(courseId, emitter) }
                .subscribeOn(RxSchedulers.db())
                .subscribe()
    }

    private fun revokeCourse(courseId: String, emitter: SingleEmitter<Boolean>) {
        val db = LearnDatabase.getDatabase()
        // The status column holds the enum ordinal, so reordering CourseStatus would change the
        // meaning of rows already stored.
        db.userCourseDao.updateStatus(courseId, CourseStatus.REVOKED.ordinal)
        emitter.onSuccess(true)
    }

    override fun reportSpeakState(model: MelmeTiaStateModel) {
        Logger2.d("LearnPlugin", "updateEpisodeLessonState")
        // Only successful reports update the local episode; other reports are only logged above.
        if (model.reportSucc) {
            Single
                    .create<Any> {
                        updateEpisodeLessonState(model, it)
                    }
                    .subscribeOn(RxSchedulers.background()).subscribe(EpisodeStateSubscriber())
        }
    }

    private fun updateEpisodeLessonState(model: MelmeTiaStateModel, emitter: SingleEmitter<Any>) {
        val db = LearnDatabase.getDatabase()

        db.episodeModelDao
                .findByLessonId(model.lessonId)?.let {
                    // The episode found by lesson id gets mode 3 and its currentIndex rewound to
                    // 0; when none is found nothing is written, but the Single still succeeds.
                    it.mode = 3
                    it.currentIndex = 0
                    LearnDatabase.getDatabase().episodeModelDao.update(it)
                }
        emitter.onSuccess(true)
    }

    override fun logout() {
        LearnDatabase.Companion.closeDatabase()
    }

    /**
     * Each call builds a new fragment from the given from and type values.
     */
    override fun getLearnFragment(from: String, type: String): Fragment =
            LearnLingoSpeakFragment.newInstance(from, type)


}
