/*
 * Shows the upload progress of one video work as a bar over its container. Setting
 * videoWorkInfoModel first looks up the matching report on a background thread and shows its
 * starting state. It then follows that work's upload stream on the main thread, moving through
 * progress, failure (with a tap to retry) and success (fading out after a second). Every
 * subscription is held in compositeDisposable. It is cleared when the model changes or the view
 * detaches, and rebuilt when the view attaches again.
 */
package com.liulishuo.lingochamp.videocourse.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout

import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat

import app.build.AppContextHolder
import app.util3.setDebouncedClickListener
import analytics.UmsTracker
import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable
import app.build.RxSchedulers
import plugin.PluginRegistry
import kotlinx.android.synthetic.main.widget_video_work_upload.view.*

import com.liulishuo.lingochamp.videocourse.R
import com.liulishuo.lingochamp.videocourse.UploadState
import com.liulishuo.lingochamp.videocourse.UploadVideoWork
import com.liulishuo.lingochamp.videocourse.VideoCourseLogger
import com.liulishuo.report.VideoCourseReportModel
import com.liulishuo.video_course.VideoWorkInfoModel

import java.util.concurrent.TimeUnit

class VideoWorkUploadView @JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Holds every live subscription of this view. clear() cancels them but leaves the container
     * reusable. An empty container is how onAttachedToWindow knows it must reload.
     */
    var compositeDisposable = CompositeDisposable()

    /**
     * Clearing first stops the previous work's lookup and upload stream, so they cannot keep
     * driving the bar after a new model is set.
     */
    var videoWorkInfoModel: VideoWorkInfoModel? = null
        set(value) {
            field = value
            compositeDisposable.clear()
            loadCourseModel()
        }

    /**
     * Runs at the end of a retry tap, after the upload is re-enqueued and the bar is reset.
     */
    var retryCallback: (() -> Unit)? = null

    init {
        LayoutInflater.from(context).inflate(R.layout.widget_video_work_upload, this)
    }

    private fun loadCourseModel() {
        compositeDisposable.add(
                Single
                        .create<VideoCourseReportModel> {
                            // Matches the first report whose id equals uploadWorkId. If the model
                            // or its uploadWorkId is null, the predicate is false for every
                            // report, so nothing matches.
                            val model = PluginRegistry.getVideoCourse()
                                    .videoReports.firstOrNull {
                                videoWorkInfoModel?.videoWork?.uploadWorkId?.let { workId ->
                                    it.id == workId
                                } ?: false
                            }
                            // When no report matches, the subscriber drops the error. No state is
                            // shown and the upload stream is never observed.
                            if (model != null) it.onSuccess(model)
                            else it.tryOnError(IllegalStateException("not find the course"))
                        }
                        .subscribeOn(RxSchedulers.background())
                        .observeOn(RxSchedulers.main())
                        .subscribe { model, throwable ->
                            if (throwable != null) return@subscribe
                            // status 1 shows the failure state, 2 the pending upload
                            if (model.status == 1) {
                                showUploadFailed()
                            } else if (model.status == 2) {
                                showPrepareProgress()
                            }
                            // Starts following the upload for any status once a report was found,
                            // so live events can override the starting state.
                            observeUploadState()
                        }
        )
    }


    private fun observeUploadState() {
        // Uses 0L as the key when no uploadWorkId is set. Only UPLOADING, FAILED and SUCCESS
        // change the view; any other state is ignored.
        compositeDisposable.add(
                UploadVideoWork
                        .getUploadSubject(videoWorkInfoModel?.videoWork?.uploadWorkId ?: 0L)
                        .observeOn(RxSchedulers.main())
                        .subscribe {
                            when (it.state) {
                                UploadState.State.UPLOADING -> {
                                    // Live progress animates, while reset and failure values set
                                    // the scale directly.
                                    updateUploadProgress(it.progress, true)
                                }
                                UploadState.State.FAILED -> {
                                    showUploadFailed()
                                }
                                UploadState.State.SUCCESS -> {
                                    showUploadSuccess()
                                }
                                else -> {
                                }
                            }
                        }

        )
    }

    /**
     * Fills the bar to 100% in the failure colour with the failure icon. It makes the bar tappable
     * to retry.
     */
    private fun showUploadFailed() {
        VideoCourseLogger.log("VideoWorkUploadWidget", "bind upload failed")
        fl_upload_progress_container.visibility = View.VISIBLE
        tv_progress_text.setText(R.string.vc_report_upload_failed)
        updateUploadProgress(100, false)
        setProgressDrawable(R.drawable.ic_report_upload_failed)
        v_upload_progress?.setBackgroundResource(R.color.color_e6ff5538)
        v_upload_progress.setDebouncedClickListener {
            UmsTracker.onUserAction("click_retry", mutableMapOf(
                    "page" to "1",
                    "course_id" to (videoWorkInfoModel?.videoCourseInfo?.id ?: "")
            ), "videowork_upload", "lingovideo")

            // Re-enqueues the same id this view observes, so the running subscription keeps
            // receiving the retried upload's events.
            UploadVideoWork.enqueueUpload(videoWorkInfoModel?.videoWork?.uploadWorkId ?: 0L)
            // Restores the pending look and empties the bar before the new upload reports
            // progress.
            showPrepareProgress()
            updateUploadProgress(0, false)
            retryCallback?.invoke()
        }
    }

    /**
     * Removes the retry click and the text. The bar is left at its last scale with the done icon.
     */
    private fun showUploadSuccess() {
        VideoCourseLogger.log("VideoWorkUploadWidget", "Video work upload success.")
        fl_upload_progress_container.visibility = View.VISIBLE
        tv_progress_text.text = ""
        setProgressDrawable(R.drawable.ic_report_upload_done)
        v_upload_progress.setOnClickListener(null)

        compositeDisposable.add(
                Completable.create {
                    it.onComplete()
                }.delay(1, TimeUnit.SECONDS)
                        .observeOn(RxSchedulers.main())
                        .subscribe {
                            fl_upload_progress_container.animate()
                                    .alpha(0f)
                                    .withEndAction {
                                        fl_upload_progress_container?.visibility = View.GONE
                                    }
                                    .start()
                        }
        )
    }

    /**
     * Ids of zero or below clear the end drawable. For example, showPrepareProgress passes -1 to
     * remove the icon.
     */
    private fun setProgressDrawable(@DrawableRes drawableId: Int) {
        tv_progress_text?.setCompoundDrawablesWithIntrinsicBounds(null, null, if (drawableId > 0) {
            ContextCompat.getDrawable(AppContextHolder.getContext(), drawableId)
        } else {
            null
        }, null)
    }

    private fun showPrepareProgress() {
        VideoCourseLogger.log("VideoWorkUploadWidget", "Prepare progress.")
        fl_upload_progress_container.visibility = View.VISIBLE
        v_upload_progress.setBackgroundResource(R.color.lc_jade)
        v_upload_progress.setOnClickListener(null)
        tv_progress_text.setText(R.string.vc_report_uploading)
        setProgressDrawable(-1)
    }

    /**
     * Maps a 0–100 percent to a horizontal scale, e.g. 45 becomes 0.45. A pivot of 0 makes the bar
     * grow from its left edge. It also resets alpha to 1, so a later call undoes the success fade.
     * Nothing is scaled while the container width is 0, such as before layout.
     */
    private fun updateUploadProgress(progress: Int, animate: Boolean) {
        VideoCourseLogger.log("VideoWorkUploadWidget", "On upload progress changed $progress")
        fl_upload_progress_container.visibility = View.VISIBLE
        fl_upload_progress_container.alpha = 1f
        if ((fl_upload_progress_container?.width ?: 0) > 0) {
            v_upload_progress.pivotX = 0f
            val progressValue = progress * 1f / 100
            if (animate) {
                v_upload_progress.animate().scaleX(progressValue).start()
            } else {
                v_upload_progress.scaleX = progressValue
            }
        }
    }

    /**
     * Only rebuilds when detach has emptied the subscriptions and a model is already set. This
     * avoids duplicate subscriptions on a repeated attach.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if (compositeDisposable.size() == 0 && videoWorkInfoModel != null) {
            loadCourseModel()
        }
    }

    /**
     * Cancels running bar and fade animations along with all subscriptions, so none touch the
     * views after detach.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        v_upload_progress?.animate()?.cancel()
        fl_upload_progress_container?.animate()?.cancel()
        compositeDisposable.clear()
    }
}
