/*
 * Times how long the page is visible and records it as study time. onResume and
 * onHiddenChanged(false) raise a visibility count, and onPause and onHiddenChanged(true) lower it.
 * The clock starts when the count steps up from visibleCountThreshold. When the count falls back
 * to the threshold after more than 300 ms, the duration, capped at 900 s, is reported to
 * LearningTimeUtils. The same duration is also added on the io scheduler to the database record
 * for pageName, and then the start time is cleared.
 */
package com.liulishuo.lingochamp.videocourse.fragment

import android.os.SystemClock
import app.build.RxSchedulers
import com.liulishuo.center.utils.LearningTimeUtils
import com.liulishuo.data_event.Session
import com.liulishuo.lingochamp.videocourse.VideoCourseLogger
import com.liulishuo.lingochamp.videocourse.db.VideoCourseDB
import com.liulishuo.ui.subscriber.SimpleSingleObserver
import io.reactivex.SingleEmitter
import kotlin.math.min

/**
 *
 * @description 基类在页面切换时打点，并增加学习时长
 */
abstract class BaseVideoCourseDataEventFragment : BaseVideoCourseFragment() {

  /**
   * 显示多少次后才认为一个 session
   */
  open val visibleCountThreshold = 0

  /**
   * A value of 0 means no timed span is open, and reporting and saving both skip in that case.
   */
  private var startElapsedTime = 0L

  private var visibleCount = 0

  private val isStudyDurationEnough: Boolean
    get() = SystemClock.elapsedRealtime() - startElapsedTime > 300

  /**
   * 页面可见数计数
   *
   */
  protected open fun startVisibleTracking() {
    // With a threshold of 0, the first resume (count 0 to 1) starts the clock and the matching
    // pause (1 to 0) stops it.
    if (visibleCount == visibleCountThreshold) {
      startElapsedTime = SystemClock.elapsedRealtime()
    }
    visibleCount++
  }

  /**
   * 页面不可见计数
   */
  protected fun stopVisibleTracking() {
    visibleCount--
    if (visibleCount == visibleCountThreshold) {
      // A span of 300 ms or less is dropped without a reset, and the next start at the threshold
      // overwrites the old start time.
      if (!isStudyDurationEnough) {
        return
      }
      reportStudySession()
      saveStudyDuration()
      resetStartTime()
    }
  }

  /**
   * 上送后重置开始时间
   */
  private fun resetStartTime() {
    startElapsedTime = 0L
  }

  override fun onHiddenChanged(hidden: Boolean) {
    super.onHiddenChanged(hidden)
    if (!hidden) {
      startVisibleTracking()
    } else {
      stopVisibleTracking()
    }
  }

  override fun onPause() {
    super.onPause()
    stopVisibleTracking()
  }

  override fun onResume() {
    super.onResume()
    startVisibleTracking()
  }

  private fun reportStudySession() {
    if (startElapsedTime <= 0) {
      return
    }
    // Milliseconds are turned into seconds and capped. For example, 2500 ms gives 2.5, and 20
    // minutes gives 900.
    val duration =
        min(((SystemClock.elapsedRealtime() - startElapsedTime) / 1000.0f), 900.0f)

    LearningTimeUtils.appendVideoCourseTime(duration, Session.LingochampSession.SessionType.VIDEO,
        Session.LingochampSession.LingochampVideoCourse(pageName))
  }

  /**
   * 保存学习时长到数据库
   */
  private fun saveStudyDuration() {
    if (startElapsedTime <= 0) {
      return
    }
    // This is computed again, so it can differ by a few milliseconds from the reported value.
    val duration =
        min(((SystemClock.elapsedRealtime() - startElapsedTime) / 1000.0f), 900.0f)
    io.reactivex.Single.create { emitter: SingleEmitter<Boolean> ->
      updateStudyDuration(duration, emitter)
    }.subscribeOn(RxSchedulers.io()).observeOn(RxSchedulers.io())
        .subscribe(SaveStudyDurationSubscriber())
  }

  private fun updateStudyDuration(studyDuration: Float, emitter: SingleEmitter<Boolean>) {
    val pageName = pageName
    val model = VideoCourseDB.getDatabase().uploadDao.query(pageName)
    if (model != null) {
      // Seconds are turned back into milliseconds and truncated, so 2.5 s adds 2500 ms.
      model.studyDuration = model.studyDuration + (studyDuration * 1000).toLong()
      VideoCourseLogger.debug("BaseVideoCourseFragment", "total studyDuration: " + model.studyDuration)
      VideoCourseDB.getDatabase().uploadDao.save(model)
    }
    // Emits false when no record exists for the page, and in that case nothing is written.
    emitter.onSuccess(model != null)
  }

  class SaveStudyDurationSubscriber : SimpleSingleObserver<Boolean>() {

    /**
     * The result value is not used; only errors are logged.
     */
    override fun onError(e: Throwable) {
      super.onError(e)
      VideoCourseLogger.error("BaseVideoCourseFragment", "save duration = " + e.message)
    }
  }

  override fun onDestroyView() {
    super.onDestroyView()
  }

  companion object
}
