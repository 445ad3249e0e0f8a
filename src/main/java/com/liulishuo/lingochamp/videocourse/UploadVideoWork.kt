/*
 * Uploads a recorded video-course work in the background and streams its progress to observers.
 * persistReportModel saves a VideoCourseReportModel and then calls enqueueUpload, which pushes an
 * UPLOADING 0 state and enqueues a one-time request carrying the record id. doWork reloads that
 * record, uploads the video and vtt files only while their stored URLs are empty, and writes each
 * URL back to the database. It then posts the report through UploadRunnable on the main looper.
 * Per-id subjects and attempt counters live in the companion and are shared by every worker
 * instance; a failure retries until the attempt cap, then emits FAILED.
 */
package com.liulishuo.lingochamp.videocourse

import analytics.UmsTracker
import android.annotation.SuppressLint
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import androidx.work.CoroutineWorker
import androidx.work.Data
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import androidx.work.WorkerParameters
import com.liulishuo.lingochamp.videocourse.api.VideoCourseApi
import app.build.AppContextHolder
import app.build.BuildInfo
import com.liulishuo.lingochamp.videocourse.db.VideoCourseDB
import com.liulishuo.lingochamp.videocourse.utils.VideoShareUtil
import com.liulishuo.report.CourseReportModel
import com.liulishuo.report.ReportType
import com.liulishuo.report.VideoCourseReportModel
import com.liulishuo.sdk.utils.FileType
import course.model.CourseId
import io.reactivex.Completable
import io.reactivex.CompletableEmitter
import io.reactivex.Single
import io.reactivex.SingleEmitter
import io.reactivex.subjects.Subject
import io.reactivex.subjects.PublishSubject
import java.io.File
import java.util.concurrent.ConcurrentHashMap
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import app.build.RxSchedulers
import org.greenrobot.eventbus.EventBus
import plugin.PluginRegistry
import upload.AudioUploader
import upload.ProgressListener

class UploadVideoWork(context: Context, params: WorkerParameters) :
    CoroutineWorker(context, params) {

    companion object {

        private const val TAG = "UploadVideoWork"
        private const val MAX_CONCURRENT_UPLOADS = 4
        private const val MAX_CONCURRENT_UPLOADS_DEBUG = 1
        private const val KEY_VIDEO_COURSE_DONE_WORK_ID = "key_upload_work_id"

        /**
         * One subject per report id, created on first request; being a PublishSubject, a
         * subscriber only sees states emitted after it subscribes.
         */
        private val uploadSubjects: MutableMap<Long, Subject<UploadState>> =
            ConcurrentHashMap()
        /**
         * Counts doWork runs per id since the last enqueueUpload, which resets it to 0.
         */
        private val uploadAttempts: MutableMap<Long, Int> = ConcurrentHashMap()

        /**
         * Read only by canRetry as the attempt cap: 4 in release builds, 1 in debug.
         */
        private val maxConcurrentUploads: Int
            get() {
                return if (BuildInfo.isDebugMode) {
                    MAX_CONCURRENT_UPLOADS_DEBUG
                } else MAX_CONCURRENT_UPLOADS
            }

        /**
         * An id that was never counted reads as 0.
         */
        fun getUploadAttempts(id: Long): Int {
            return uploadAttempts[id] ?: 0
        }

        fun getUploadSubject(id: Long): Subject<UploadState> {
            if (uploadSubjects[id] == null) {
                uploadSubjects[id] = PublishSubject.create()
            }
            return uploadSubjects[id]!!
        }

        /**
         * The read and the write are separate steps, so the lock on the companion keeps two
         * workers for the same id from both writing the same count.
         */
        @Synchronized
        fun incrementUploadAttempts(id: Long) {
            val attempts = getUploadAttempts(id)
            uploadAttempts[id] = attempts + 1
        }

        @SuppressLint("CheckResult")
        fun reportPendingUploads() {

            Single.create<List<VideoCourseReportModel>> { emitReportModels(it) }
                .subscribeOn(RxSchedulers.background())
                .observeOn(RxSchedulers.callback())
                .subscribe { list, e1 ->
                    if (e1 == null) {
                        list.forEach { reportModel ->
                            markUploadsFailed(reportModel)
                        }
                    }
                }
        }

        private fun emitReportModels(emitter: SingleEmitter<List<VideoCourseReportModel>>) {
            PluginRegistry.getVideoCourse().videoReports?.let {
                emitter.onSuccess(it)
            } ?: emitter.tryOnError(IllegalStateException("not find the course"))
        }

        private fun markUploadsFailed(reportModel: VideoCourseReportModel) {
            getUploadSubject(reportModel.id).onNext(UploadState(UploadState.State.FAILED))
        }

        /**
         * Example in release: after the third run attempts is 3, and 3 < 4 allows a retry; after
         * the fourth run, 4 < 4 is false, so the work fails.
         */
        private fun canRetry(id: Long) = getUploadAttempts(id) < maxConcurrentUploads

        private fun resetUploadAttempts(id: Long) {
            uploadAttempts[id] = 0
        }

        /**
         * Resetting first gives a re-enqueued id a full attempt budget, and the UPLOADING 0 state
         * lets the UI react before WorkManager starts the worker.
         */
        fun enqueueUpload(id: Long) {
            resetUploadAttempts(id)
            getUploadSubject(id).onNext(UploadState(UploadState.State.UPLOADING, 0))
            // The work is tagged with the id string, and the id travels in the input data under
            // KEY_VIDEO_COURSE_DONE_WORK_ID.
            WorkManager.getInstance(AppContextHolder.context).enqueue(
                OneTimeWorkRequest.Builder(UploadVideoWork::class.java)
                    .addTag(id.toString())
                    .setInputData(
                        Data.Builder()
                            .putLong(KEY_VIDEO_COURSE_DONE_WORK_ID, id)
                            .build()
                    )
                    .build()
            )
        }

        @SuppressLint("CheckResult")
        fun persistReportModel(uploadInfoModel: VideoCourseReportModel) {
            // Called only so the subject exists early, letting observers subscribe before the
            // first state is emitted.
            getUploadSubject(uploadInfoModel.id)

            Completable
                .create { saveReportModel(uploadInfoModel, it) }
                .subscribeOn(RxSchedulers.background())
                .subscribe ({
                    notifyUploadSaved(uploadInfoModel)
                })
        }

        /**
         * If insert throws, Completable.create routes the exception to onError, so
         * notifyUploadSaved is not reached and no upload is enqueued.
         */
        private fun saveReportModel(
            uploadInfoModel: VideoCourseReportModel,
            emitter: CompletableEmitter
        ) {
            VideoCourseDB.getDatabase().sentenceRecordDao.insert(uploadInfoModel)
            emitter.onComplete()
        }

        private fun notifyUploadSaved(uploadInfoModel: VideoCourseReportModel) {
            enqueueUpload(uploadInfoModel.id)
        }
    }

    /**
     * Loaded when the worker is constructed from the input id, which defaults to 0 when absent; if
     * no row is found, an empty model is used.
     */
    private var reportModel =
        VideoCourseDB.getDatabase().sentenceRecordDao.findById(inputData.getLong(KEY_VIDEO_COURSE_DONE_WORK_ID, 0))
            ?: VideoCourseReportModel()
    /**
     * Set when doWork starts and used by both result events to compute the elapsed duration.
     */
    private var startTime: Long = 0
    // 更新数据库中的属性值，然后保存到数据库中
    private fun updateReportModel(update: ((VideoCourseReportModel) -> Unit)) {
        // Re-reads the row so fields written elsewhere since the last load are kept, then stores
        // the result back into reportModel so later steps read the updated copy.
        val model = VideoCourseDB.getDatabase().sentenceRecordDao.findById(reportModel.id) ?: reportModel
        update(model)
        VideoCourseDB.getDatabase().sentenceRecordDao.update(model)
        reportModel = model
    }

    /**
     * Suspends until UploadRunnable resumes the continuation; posting to the main looper means the
     * API call is subscribed from the main thread.
     */
    private suspend fun uploadReport(model: CourseReportModel): Boolean {
        return suspendCoroutine<Boolean> continuation@{ continuation ->
            val handler = Handler(Looper.getMainLooper())
            handler.post(
                UploadRunnable(model, continuation)
            )
        }
    }
    /**
     * The result code is used only on the final failure, where onFailed logs it.
     */
    private fun failWithRetry(result:String): Result {
        return if (canRetry(reportModel.id)) {
            Result.retry()
        } else {
            onFailed(result)
            Result.failure()
        }

    }

    override suspend fun doWork(): Result {
        // 记录尝试次数，达到上限后不再重试
        incrementUploadAttempts(reportModel.id)
        startTime = SystemClock.elapsedRealtime()
        // Status 2 marks the record as in progress; onFailed sets it to 1.
        updateReportModel {
            it.status = 2
        }
        // 上传视频文件
        var videoUrl = reportModel.videoUrl
        // A URL stored by an earlier attempt skips this step, so a retry resumes after the video
        // upload.
        if (videoUrl.isEmpty()) {
            VideoCourseLogger.debug(TAG, "Upload video start")
            // 生成上传后文件的新名字
            val videoFileName = AudioUploader.generateFileName(FileType.MP4)
            // 上传视频文件
            val result = AudioUploader.upload(
                reportModel.videoPath!!,
                videoFileName,
                "video_work"
            ,object : ProgressListener {
                    override fun onProgress(progress: Int) {
                        VideoCourseLogger.debug(
                            TAG,
                            "Upload video progress changed $progress"
                        )
                        // Progress is capped at 98 so that 99 and 100 stay reserved for the later
                        // steps; for example, an uploader progress of 100 is shown as 98.
                        getUploadSubject(reportModel.id).onNext(
                            UploadState(
                                UploadState.State.UPLOADING,
                                if (progress >= 98) 98 else progress
                            )
                        )
                    }
                }
            )
            if (!result.isSuccess){
                UmsTracker.logIssue("upload_videowork", mutableMapOf("failed" to result.message) )
                VideoCourseLogger.error(
                    TAG,
                    "Upload video file failed.path =${reportModel.videoPath} msg:${result.message}"
                )
                // Only the code "0" produces an event, so this call logs nothing.
                reportResultIfZero("2")
                return failWithRetry("2")


            }
            videoUrl = AudioUploader.getUrl(videoFileName, "video_work")
            // Persisting the URL here means a later vtt failure retries without uploading the
            // video again.
            updateReportModel {
                it.videoUrl = videoUrl
            }
            VideoCourseLogger.debug(
                TAG,
                "Upload video file success. Video file path is $videoUrl"
            )
        }
        // 上传vtt文件
        var vttUrl = reportModel.vttUrl
        if (vttUrl.isEmpty()) {
            val vttFileName = AudioUploader.generateFileName(FileType.VTT)

            val uploadResult = AudioUploader.upload(
                reportModel.vttPath!!,
                vttFileName,
                "video_work"
            )
            if (!uploadResult.isSuccess) {
                VideoCourseLogger.error(TAG, "Upload vtt file failed. Vtt file path is ${reportModel.vttPath}")
                reportResultIfZero("3")
                return failWithRetry("3")
            }
            vttUrl = AudioUploader.getUrl(vttFileName, "video_work")
            updateReportModel {
                it.vttUrl = vttUrl
            }
            VideoCourseLogger.info(
                TAG,
                "Upload vtt file success. Vtt file path is $vttUrl"
            )
        }

        // 99 signals that both files are uploaded and only the report is still pending.
        getUploadSubject(reportModel.id).onNext(UploadState(UploadState.State.UPLOADING, 99))
        // 上传作品至服务器
        val finish = try {
            val model = CourseReportModel(ReportType.VIDEO_COURSE, reportModel, reportAt = (System.currentTimeMillis() / 1000).toString())
            uploadReport(model)
        } catch (e: Exception) {
            VideoCourseLogger.error(
                TAG,
                "Upload video work failed. "
            )
            return failWithRetry("4")
        }
        try {
            // 是否分享本地作品
            val record = VideoCourseDB.getDatabase().sentenceRecordDao.findById(reportModel.id)
            val sharedUid = record?.sharedUid
            if (finish && !sharedUid.isNullOrEmpty())
                VideoShareUtil.shareUserVideoWork(sharedUid, reportModel.courseId)
            if (finish) {
                VideoCourseLogger.info(TAG, "Upload video work success.")
                // Observers get 100 as UPLOADING and then SUCCESS.
                getUploadSubject(reportModel.id).onNext(UploadState(UploadState.State.UPLOADING, 100))
                getUploadSubject(reportModel.id).onNext(UploadState(UploadState.State.SUCCESS, 100))
                // Saves the freshest copy of the row, falling back to the in-memory model.
                VideoCourseDB.getDatabase().sentenceRecordDao.save(
                    VideoCourseDB.getDatabase().sentenceRecordDao.findById(reportModel.id) ?: reportModel
                )
                reportResultIfZero("0")
                EventBus.getDefault().post(CourseId(reportModel.courseId))

                // 删除本地文件
                try {
                    // The local files are removed only after a successful report; the boolean
                    // result of delete is ignored.
                    reportModel.videoPath?.let { File(it).delete() }
                    File(reportModel.vttPath).delete()
                } catch (e: SecurityException) {
                    VideoCourseLogger.error(TAG, e, "Delete file failed.")
                }

                return Result.success()
            }
            // A report that was not accepted is treated like a failed step and goes through the
            // same retry cap.
            reportResultIfZero("4")
            return failWithRetry("4")
        } catch (e: Exception) {
            VideoCourseLogger.error(
                TAG,
                "Upload video work failed. "
            )
            return failWithRetry("4")
        }
    }

    /**
     * Runs once the retry budget is used up: it emits FAILED with progress 0, sets status 1, and
     * logs the duration and reason code.
     */
    private fun onFailed(reason: String) {
        getUploadSubject(reportModel.id).onNext(UploadState(UploadState.State.FAILED, 0))
        updateReportModel {
            it.status = 1
        }
        UmsTracker.onUserAction(
            "publish_result", mutableMapOf(
                "duration" to (SystemClock.elapsedRealtime() - startTime).toString(),
                "result" to reason, "course_id" to reportModel.courseId
            ), "videowork_upload", "lingovideo"
        )

    }
    private fun reportSuccessDuration(){

        UmsTracker.onUserAction(
            "publish_result", mutableMapOf(
                "duration" to (SystemClock.elapsedRealtime() - startTime).toString(),
                "result" to "0", "course_id" to reportModel.courseId
            ), "videowork_upload", "lingovideo"
        )
    }
    /**
     * Only "0" triggers the success-duration event; every other code passes through without
     * logging.
     */
    private fun reportResultIfZero(reportResult :String){
        if (reportResult=="0"){
            reportSuccessDuration()
        }
    }



    /**
     * Bridges the callback-based API to the suspended uploadReport; run resumes the continuation
     * with false when the model has no videoCourse.
     */
    private class UploadRunnable(
        private val model: CourseReportModel,
        private val continuation: Continuation<Boolean>
    ) : Runnable {

        override fun run() {
            // The work goes to the video-course host; the continuation gets whether it was taken.
            val work = model.videoCourse ?: return continuation.resume(false)
            // Sends the course id, the three URLs, the privacy name and the full work; the
            // continuation resumes with true on success and false on error, on whichever thread
            // the API emits.
            VideoCourseApi.IMPL.uploadVideoWork(mapOf(
                "videoCourseId" to work.courseId,
                "videoUrl" to work.videoUrl,
                "vttUrl" to work.vttUrl,
                "coverUrl" to work.coverUrl,
                "privacy" to work.privacy.name,
                "report" to work
            )).subscribe({ continuation.resume(true) }, { continuation.resume(false) })
        }
    }
}
