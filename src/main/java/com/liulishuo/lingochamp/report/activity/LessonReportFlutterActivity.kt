/*
 * Hosts the Flutter lesson report page and its native sharing work. The companion Launcher holds
 * the current report in a static field. Each launch method sets that field before starting the
 * activity, and the instance methods read and update it. configureEngine wires an event channel
 * and a method channel to the engine. The method channel is handled by LessonReportFlutterBridge.
 * prepareMelmeTiaShare uploads the lesson audio, posts a share message, and stores the returned
 * share id. shareToChannel later reads that id back from the current report.
 */
package com.liulishuo.lingochamp.report.activity

import android.app.Application
import android.content.Context
import android.content.Intent
import android.os.Bundle
import api.ApiManager
import app.flutter.EventStreamHandler
import com.liulishuo.center.api.ShareApi
import com.liulishuo.center.model.SocialShareChannelModel
import com.liulishuo.center.share.ShareManager
import com.liulishuo.flutter_center.base.BaseFlutterActivity
import com.liulishuo.lingochamp.report.util.LessonReportFlutterBridge
import com.liulishuo.model.share.ShareMessageModel
import com.liulishuo.model.share.SharePronunciationReportModel
import com.liulishuo.model.share.ShareResponseModel
import com.liulishuo.net.api.ApiExecutionType
import com.liulishuo.report.CourseReportModel
import com.liulishuo.report.PremiumCourseReportOtherParamsModel
import com.liulishuo.report.MelmeTiaShareModel
import com.liulishuo.sdk.utils.FileType
import io.flutter.embedding.engine.FlutterEngine
import io.flutter.plugin.common.EventChannel
import io.flutter.plugin.common.MethodChannel
import io.reactivex.Single
import upload.AudioUploader

class LessonReportFlutterActivity : BaseFlutterActivity() {
    /**
     * Also used as the channel name, so it stays "lesson_report" because nothing in this class
     * reassigns it.
     */
    private var defaultPageRoute: String = "lesson_report"

    /**
     * Lazy, so one handler instance serves the event channel for the life of the activity.
     */
    private val reportEventBridge: EventStreamHandler by lazy {
        EventStreamHandler()
    }

    override val channelName: String get() = defaultPageRoute

    override fun configureEngine(engine: FlutterEngine) {
        super.configureEngine(engine)

        // The channel names must match the ones used on the Dart side, or calls and events are
        // dropped.
        EventChannel(engine.dartExecutor.binaryMessenger, "com.lingochamp/course_report_event")
            .setStreamHandler(reportEventBridge)

        // The bridge receives the same channel so it can both handle calls and reply into Dart.
        MethodChannel(engine.dartExecutor.binaryMessenger, "com.lingochamp/report")
            .also { channel ->
                channel.setMethodCallHandler(
                    LessonReportFlutterBridge(this, channel)
                )
            }
    }

    fun shareToChannel(channel: SocialShareChannelModel) {
        // The tracking map and share id come from the static current report. A missing id becomes
        // an empty string, and nothing is set when shareData is null.
        channel.shareData?.ums = hashMapOf(
            "category" to "learn",
            "category" to "speak_lesson_report",
            "course_id" to (currentReport?.melmeTia?.courseId ?: ""),
            "lesson_id" to (currentReport?.melmeTia?.lessonId ?: "")
        )

        channel.shareData?.shareId = currentReport?.melmeTia?.shareId
                ?: ""

        ShareManager.startShare(mChannelModel = channel)
    }

    /**
     * Steps: upload the audio and get its URL. Put the URL into the returned model and into the
     * intent's share param. Wrap that param as a "pronunciationReport" message and post it. Copy
     * the returned uid in as the share id. Any failure ends the Single with that error.
     */
    fun prepareMelmeTiaShare(): Single<MelmeTiaShareModel> {
        val melmeTiaShareModel = MelmeTiaShareModel()
        val audioPath = currentReport?.melmeTia?.audioPath ?: ""
        return getUploadAudioSingle(audioPath)
            .map {
                melmeTiaShareModel.apply { audioUrl = it }
                // The param is only put into the intent by launchShare. If the activity was
                // started another way it is null and the assertion throws, which fails the Single.
                this.intent.getParcelableExtra<SharePronunciationReportModel>("BUNDLE_SPEAK_COURSE_SHARE_PARAM")
                    .also { shareParam -> shareParam?.audio?.url = it }!!
            }
            .map { ShareMessageModel("pronunciationReport", it) }
            .flatMap { shareMessage(it) }
            .map { applyShareId(melmeTiaShareModel, it) }
    }

    /**
     * No scheduler is applied here, so the blocking upload runs on whatever thread the caller
     * subscribes on.
     */
    private fun getUploadAudioSingle(audioPath: String) = Single
        .create<String> {
            try {
                it.onSuccess(uploadAudioFile(audioPath))
            } catch (e: Exception) {
                it.onError(e)
            }
        }

    private fun uploadAudioFile(audioPath: String): String {
        // The same generated key is used for the upload and for building the returned URL.
        val key = AudioUploader.generateFileName(FileType.MP3)
        val result = AudioUploader.upload(audioPath, key, "audio")
        if (!result.isSuccess) {
            throw Exception(result.message)
        }

        return AudioUploader.getUrl(key, "audio")
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Forwards results to the Facebook callback manager when a helper exists, so Facebook
        // shares started here can finish.
        ShareManager.getFacebookHelper()
            ?.getCallbackManager()
            ?.onActivityResult(requestCode, resultCode, data)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        replaceFlutterFragment()

    }

    /**
     * A fresh ShareApi service is built on every call, using the RxJava2 execution type.
     */
    private fun shareMessage(message: ShareMessageModel) = ApiManager.apiClient
        .createServiceWithUrl(
            ShareApi::class.java,
            ShareApi.urlProvider.baseUrl,
            ApiExecutionType.RxJava2
        )
        .postShare(message)

    private fun applyShareId(
        melmeTiaShareModel: MelmeTiaShareModel,
        it: ShareResponseModel
    ): MelmeTiaShareModel {
        // Writes the URL and share id back into the shared report, so a later shareToChannel call
        // sends this share id.
        currentReport?.apply {
            melmeTia?.apply {
                audioUrl = melmeTiaShareModel.audioUrl
                shareId = it.uid
            }
        }
        return melmeTiaShareModel.apply { shareId = it.uid }
    }

    companion object Launcher {
        /**
         * This is static, so it is shared by every instance. It holds whichever report was
         * launched last.
         */
        var currentReport: CourseReportModel? = null
            private set

        fun launch(
            context: Context,
            pageRoute: String,
            model: CourseReportModel?
        ) {
            setCurrent(model)

            Intent(context, LessonReportFlutterActivity::class.java)
                .also {
                    it.putExtra("BUNDLE_PAGE_ROUTE", pageRoute)
                }
                .also {
                    // An Application context has no task of its own, so starting an activity from
                    // it needs FLAG_ACTIVITY_NEW_TASK.
                    if (context is Application) it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                }
                .let { context.startActivity(it) }
        }

        fun launchShare(
            context: Context,
            pageRoute: String,
            reportModel: CourseReportModel,
            sharePronunciationReportModel: SharePronunciationReportModel
        ) {
            setCurrent(reportModel)

            Intent(context, LessonReportFlutterActivity::class.java)
                .also {
                    it.putExtra("BUNDLE_PAGE_ROUTE", pageRoute)
                    // Read back by prepareMelmeTiaShare, which also writes the uploaded audio URL
                    // into this object.
                    it.putExtra(
                        "BUNDLE_SPEAK_COURSE_SHARE_PARAM",
                        sharePronunciationReportModel
                    )
                }
                .also {
                    if (context is Application) it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                }
                .let { context.startActivity(it) }
        }

        fun setCurrent(model: CourseReportModel?) {
            currentReport = model
        }

        fun setPremiumParams(model: PremiumCourseReportOtherParamsModel?) {
            // Nothing is stored for premium reports.
        }

        fun launchPremium(
            context: Context,
            pageRoute: String,
            reportModel: CourseReportModel,
            model: PremiumCourseReportOtherParamsModel?
        ) {
            setCurrent(reportModel)
            setPremiumParams(model)

            Intent(context, LessonReportFlutterActivity::class.java)
                .also {
                    it.putExtra("BUNDLE_PAGE_ROUTE", pageRoute)
                }
                .also {
                    if (context is Application) it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                }
                .let { context.startActivity(it) }
        }
    }
}
