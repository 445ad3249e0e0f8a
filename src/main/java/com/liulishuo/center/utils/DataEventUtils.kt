/*
 * Hands data-event work to background executors and WorkManager so callers never wait on disk or
 * network. Recorded user audio becomes a UserAudioMeta record that is posted to the data-event
 * API. Its opus file is wrapped in a UserAudio message, written to the cache and sent through
 * AudioUploader. Learning sessions are built by DataEventSessions, encoded and stored in
 * DirtyBodyDatabase, and UploadSessionWorker sends them later under the unique work name
 * "UploadSessionWorker". Two lazily built DataEventApi clients differ only in execution type, and
 * most failures are logged rather than thrown to callers.
 */
package com.liulishuo.center.utils

import com.liulishuo.center.dataevent.DataEventSessions
import com.liulishuo.center.dataevent.FingerprintHelper
import android.annotation.SuppressLint
import androidx.work.ExistingWorkPolicy
import androidx.work.WorkManager
import api.ApiManager
import app.build.AppContextHolder
import app.build.RxSchedulers
import build.TaskExecutors
import com.liulishuo.brick.util.DateTimeHelper
import com.liulishuo.brick.util.FileUtils
import com.liulishuo.center.api.DataEventApi
import com.liulishuo.center.background.workers.UploadSessionWorker
import com.liulishuo.center.dataevent.DataEventModel
import com.liulishuo.center.db.DirtyBodyDatabase
import com.liulishuo.center.helper.UserHelper
import com.liulishuo.data_event.AppId
import com.liulishuo.data_event.Business
import com.liulishuo.data_event.DataEventGlobal
import com.liulishuo.data_event.LingochampAudio
import com.liulishuo.data_event.PackedUserAudioMeta
import com.liulishuo.data_event.RecordTime
import com.liulishuo.data_event.Score
import com.liulishuo.data_event.Session
import com.liulishuo.data_event.Session.LingochampSession.BusinessEnglishActivity
import com.liulishuo.data_event.Session.LingochampSession.BusinessEnglishAlix
import com.liulishuo.data_event.Session.LingochampSession.BusinessEnglishMT
import com.liulishuo.data_event.Session.LingochampSession.BusinessEnglishMistakeActivity
import com.liulishuo.data_event.Session.LingochampSession.LevelTestActivity
import com.liulishuo.data_event.Session.LingochampSession.Libra
import com.liulishuo.data_event.Session.LingochampSession.LingochampAlix
import com.liulishuo.data_event.Session.LingochampSession.LingochampPT
import com.liulishuo.data_event.Session.LingochampSession.LingochampMelmeTiaLesson
import com.liulishuo.data_event.Session.LingochampSession.LingochampVideoCourse
import com.liulishuo.data_event.Session.LingochampSession.PremiumCourseActivity
import com.liulishuo.data_event.Session.LingochampSession.PremiumCourseLingoActivity
import com.liulishuo.data_event.Session.LingochampSession.PremiumCourseMistakeActivity
import com.liulishuo.data_event.Session.LingochampSession.SessionType
import com.liulishuo.data_event.UserAudio
import com.liulishuo.data_event.UserAudioMeta
import com.liulishuo.model.common.DateEventResponseModel
import com.liulishuo.net.api.ApiExecutionType
import com.liulishuo.sdk.config.ApiConfig
import com.liulishuo.ui.subscriber.ErrorToastObserver
import app.device.ContextHelper
import io.reactivex.Single
import app.logging.CenterLog
import app.storage.CachePaths
import upload.AudioUploader
import app.util3.TimezoneHelper
import java.io.File
import java.util.TimeZone
import java.util.UUID
import okhttp3.MediaType
import okhttp3.RequestBody
import okio.BufferedSink
import okio.ByteString.Companion.toByteString

/**
 * Keeps no state besides the two lazy API clients, so its methods can be called from any thread
 * without setup.
 */
object DataEventUtils {

    /**
     * Runs uploadUserAudio on the io() executor. Its arguments are given in a different order than
     * uploadUserAudio declares them, so the call below maps them by position; keep the two in step
     * when adding parameters.
     */
    @SuppressLint("CheckResult")
    fun scheduleUserAudioUpload(
        audioId: String?,
        duration: Float?,
        validPhonemePath: String?,
        opusFilePath: String?,
        score: Score?,
        lingochampAudio: LingochampAudio?
    ) {
        TaskExecutors.io().execute("upload user audio") {
            uploadUserAudio(
                audioId,
                score,
                duration,
                lingochampAudio,
                opusFilePath,
                validPhonemePath
            )
        }
    }

    /**
     * Runs UploadSessionWorker.directUpload on the io() executor; startDirectUpload catches and
     * logs any Exception, so callers get no failure signal.
     */
    fun scheduleDirectUpload() {
        TaskExecutors.io().execute("directUpload") { startDirectUpload() }
    }

    /**
     * Upload sessions.
     */
    fun enqueueUploadWorker() {

        // Logged-out users enqueue nothing, and sessions already stored stay in the database until
        // a later call after login.
        if (!UserHelper.isLoggedIn()) return
        // KEEP drops this request while work with the same unique name is pending or running.
        // enqueueSessionUploadWork uses the same name, so whichever request is queued first wins
        // and the two never run side by side.
        WorkManager.getInstance(AppContextHolder.getContext())
            .enqueueUniqueWork(
                "UploadSessionWorker",
                ExistingWorkPolicy.KEEP,
                UploadSessionWorker.createRealtimeRequest()
            )
    }

    /**
     * Only stores sessions locally; sending them needs a separate enqueueUploadWorker or
     * enqueueSessionUploadWork call. Both activity and premiumCourseActivity are
     * PremiumCourseActivity values and reach buildSessions in different positions, so they are not
     * interchangeable.
     */
    fun queueSessionInsert(
        duration: Float,
        sessionType: SessionType,
        businessKind: Business.Kind,
        activity: PremiumCourseActivity? = null,
        videoCourse: LingochampVideoCourse? = null,
        lessons: LingochampMelmeTiaLesson? = null,
        pt: LingochampPT? = null,
        levelActivity: LevelTestActivity? = null,
        alix: LingochampAlix? = null,
        baActivity: BusinessEnglishActivity? = null,
        baAlix: BusinessEnglishAlix? = null,
        baMainLevel: BusinessEnglishMT? = null,
        baLibra: Libra? = null,
        mistakeActivity: PremiumCourseMistakeActivity? = null,
        baMistakeActivity: BusinessEnglishMistakeActivity? = null,
        premiumCourseActivity: PremiumCourseActivity? = null,
        premiumCourseLingoActivity: PremiumCourseLingoActivity? = null
    ) {
        CenterLog.logWarning("DataEventUtils", "insert session begin")
        // Insertion runs on the single() executor rather than io(), so it never blocks the
        // caller's thread.
        TaskExecutors.single().execute("upload session") {
            insertSessionsToDb(
                duration,
                sessionType,
                businessKind,
                activity,
                videoCourse,
                lessons,
                pt,
                levelActivity,
                alix,
                baActivity,
                baAlix,
                baMainLevel,
                baLibra,
                mistakeActivity,
                baMistakeActivity,
                premiumCourseActivity,
                premiumCourseLingoActivity
            )
        }
    }

    /**
     * Same gating and unique name as enqueueUploadWorker, but it queues the offline request; if a
     * realtime request is already queued or running, this call has no effect.
     */
    fun enqueueSessionUploadWork() {
        if (!UserHelper.isLoggedIn()) return
        val request = UploadSessionWorker.createOfflineRequest()
        WorkManager.getInstance(AppContextHolder.getContext())
            .enqueueUniqueWork(
                "UploadSessionWorker",
                ExistingWorkPolicy.KEEP,
                request
            )
    }

    private fun startDirectUpload() {
        try {
            UploadSessionWorker.directUpload()
        } catch (e: Exception) {
            CenterLog.logError(javaClass, e, "start directUpload error: ${e.message}")
        }
    }

    /**
     * Built on the first getDeSyncApi call. Kotlin's default lazy mode is synchronized, so
     * concurrent first calls still create only one client.
     */
    private val deSyncApiLazy: Lazy<DataEventApi> = lazy {
        ApiManager.apiClient.createApi(
            DataEventApi::class.java,
            ApiConfig.baseUrl(),
            ApiExecutionType.CommonType,
            true
        )
    }

    fun getDeSyncApi() = deSyncApiLazy.value


    /**
     * The RxJava2 client; uploadUserAudio uses it for postDataEventsRx.
     */
    private val deApiLazy: Lazy<DataEventApi> = lazy {
        ApiManager.apiClient.createApi(
            DataEventApi::class.java,
            ApiConfig.baseUrl(),
            ApiExecutionType.RxJava2,
            true
        )
    }

    fun getDeApi() = deApiLazy.value


    /**
     * Each session from buildSessions is encoded with Session.ADAPTER and stored as its own row of
     * kind SESSION. An exception stops the loop: rows inserted before it remain, later sessions
     * are lost, and the failure is only logged.
     */
    private fun insertSessionsToDb(
        duration: Float,
        sessionType: SessionType,
        businessKind: Business.Kind,
        premiumCourseActivity: PremiumCourseActivity?,
        videoCourse: LingochampVideoCourse?,
        lessons: LingochampMelmeTiaLesson?,
        premiumCoursePT: LingochampPT?,
        levelActivity: LevelTestActivity?,
        alix: LingochampAlix?,
        baActivity: BusinessEnglishActivity?,
        baAlix: BusinessEnglishAlix?,
        baMainLevel: BusinessEnglishMT?,
        libra: Libra?,
        mistakeActivity: PremiumCourseMistakeActivity?,
        baMistakeActivity: BusinessEnglishMistakeActivity?,
        premiumCourseActivity2: PremiumCourseActivity?,
        premiumCourseLingoActivity: PremiumCourseLingoActivity?
    ) {
        try {
            for (session in DataEventSessions.buildSessions(
                duration,
                sessionType,
                businessKind,
                premiumCourseActivity,
                videoCourse,
                lessons,
                premiumCoursePT,
                levelActivity,
                alix,
                baActivity,
                baAlix,
                baMainLevel,
                libra,
                mistakeActivity,
                baMistakeActivity,
                premiumCourseActivity2,
                premiumCourseLingoActivity
            )) {
                DirtyBodyDatabase.getInstance().getDao().insertEvent(
                    DataEventModel(
                        kind = DataEventGlobal.Kind.SESSION.value,
                        data = Session.ADAPTER.encode(session)
                    )
                )
            }
            CenterLog.logWarning("DataEventUtils", "insert session success")
        } catch (e: Exception) {
            CenterLog.logError("DataEventUtils", e, "insert session failed")
        }
    }

    /**
     * Builds one audio meta record and posts it, then starts the opus upload as a second,
     * independent subscription. Neither waits for the other, so the meta can arrive without its
     * audio or the other way round. Rx errors go to ErrorToastObserver(false), and synchronous
     * errors go to the outer catch.
     */
    private fun uploadUserAudio(
        audioId: String?,
        score: Score?,
        duration: Float?,
        lingochampAudio: LingochampAudio?,
        opusFilePath: String?,
        validPhonemePath: String?
    ) {
        try {
            CenterLog.logWarning(
                javaClass,
                "start uploadUserAudio thread: ${Thread.currentThread().name}"
            )
            // uuid as the fingerprint
            val fingerPrint: Long = FingerprintHelper.hash(UUID.randomUUID().toString().toByteArray())
            // A hash of a fresh random UUID gives each recording a new fingerprint. The first path
            // of the pair is stored in the meta, and the second is used as the upload key and as
            // the cache file name.
            val dataPathPair =
                AudioUploader.buildPaths(UserHelper.getLoginName(), fingerPrint)

            // getLoginName().toLong() throws on a non-numeric login name; the outer catch then
            // logs it, and neither the meta nor the audio is sent.
            val meta = UserAudioMeta(
                fingerPrint,
                AppId.Kind.LINGOCHAMP,
                Business.Kind.AUDIO_COURSE,
                UserHelper.getLoginName().toLong(),
                ContextHelper.getVirtualDeviceId(),
                ContextHelper.getOsVersion(),
                ContextHelper.getAppVersionName(),
                audioId,
                score,
                RecordTime(
                    DateTimeHelper.utcSeconds(),
                    DateTimeHelper.currentSeconds() * 1_000,
                    TimeZone.getDefault().id,
                    TimezoneHelper.getTimezoneOffset()
                ),
                null,
                null,
                null,
                null,
                null,
                null,
                null,
                null,
                null,
                dataPathPair.first,
                duration,
                UserHelper.getUser().neoId,
                null,
                null,
                null,
                null,
                lingochampAudio
            )

            // The meta is wrapped in a one-element list. The encoded bytes then become the payload
            // of a RECORD_AUDIO DataEventGlobal with 0 and an empty string in the two remaining
            // fields.
            val eventData = PackedUserAudioMeta.ADAPTER.encode(PackedUserAudioMeta(listOf(meta)))
            val packedData = DataEventGlobal(
                DataEventGlobal.Kind.RECORD_AUDIO,
                eventData.toByteString(0, eventData.size),
                0,
                ""
            )
            // Encoding into the sink happens when OkHttp writes the body, not here, and it runs
            // again on every write of the request.
            val body = object : RequestBody() {
                override fun contentType(): MediaType? =
                    MediaType.parse("application/octet-stream")

                override fun writeTo(sink: BufferedSink) {
                    DataEventGlobal.ADAPTER.encode(sink, packedData)
                }
            }

            getDeApi().postDataEventsRx(body)
                .subscribeOn(RxSchedulers.io())
                .subscribe(object : ErrorToastObserver<DateEventResponseModel>(false) {
                    override fun onSuccess(t: DateEventResponseModel) {
                        super.onSuccess(t)
                        CenterLog.logWarning(
                            this@DataEventUtils.javaClass,
                            "upload uploadUserAudio success, fingerPrint:$fingerPrint uid:${t.uid}"
                        )
                    }
                })

            // A null or empty path skips only the audio upload; the meta above has already been
            // posted. A null phoneme path becomes an empty scorer output.
            opusFilePath?.takeIf { it.isNotEmpty() }?.let {
                uploadToS3(
                    it,
                    dataPathPair.second,
                    fingerPrint,
                    validPhonemePath ?: ""
                )
                    .subscribeOn(RxSchedulers.io())
                    .subscribe(object : ErrorToastObserver<Boolean>(false) {
                        override fun onSuccess(t: Boolean) {
                            super.onSuccess(t)
                            CenterLog.logWarning(
                                DataEventUtils,
                                "upload audio to s3 success ${dataPathPair.first}"
                            )
                        }
                    })
            }

        } catch (ex: Throwable) {
            CenterLog.logError(javaClass, ex, "upload userAudio error ")
        }
    }

    /**
     * Nothing runs until subscription, and then it runs on RxSchedulers.io(). It reads the opus
     * file, wraps it with the fingerprint and scorer output, writes it into the cache under
     * awsKey, deletes the source file and uploads the cache copy with the "analysis" argument. It
     * emits true on success and an error otherwise.
     */
    private fun uploadToS3(
        opusFilePath: String,
        awsKey: String,
        fingerprint: Long, scorerOutput: String
    ): Single<Boolean> =
        Single.create<Boolean> { emitter ->
            try {
                // awsKey is used as a relative path under dataCollectPath. If it contains
                // separators, the parent directories must exist, or outputStream throws and the
                // Single errors.
                val opusAudioLocalFile = File(CachePaths.dataCollectPath, awsKey)
                val audioBytes = File(opusFilePath).readBytes()
                UserAudio(
                    fingerprint,
                    audioBytes.toByteString(0, audioBytes.size),
                    UserAudio.ContentType.OPUS,
                    scorerOutput
                ).apply {
                    opusAudioLocalFile.outputStream().use { fileStream ->
                        UserAudio.ADAPTER.encode(fileStream, this)
                    }
                }
                // The source file is deleted before the upload starts, so after a failed upload
                // the only copy left is the encoded file in the cache.
                FileUtils.deleteFile(opusFilePath)
                with(
                    AudioUploader.upload(opusAudioLocalFile.absolutePath, awsKey, "analysis")
                ) {
                    // The cache copy is removed only on success. On failure it stays on disk and
                    // the uploader's message becomes the error.
                    if (this.isSuccess) {
                        opusAudioLocalFile.delete()
                        emitter.onSuccess(true)
                    } else {
                        emitter.onError(Exception(this.message))
                    }
                }
            } catch (exception: Exception) {
                emitter.onError(exception)
            }
        }
}
