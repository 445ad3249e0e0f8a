/*
 * Flutter calls into the lesson report screen through this bridge over a MethodChannel. Each
 * @FlutterFunction handler answers through its Result and hands the work to EventBus posts, the
 * plugin registry, account preferences or the host activity. The activity is held weakly, so once
 * it is gone, handlers skip their activity work but still reply. Two flows go from native to
 * Flutter: share data pushed by invokeMethod after an Rx load, and upload, which asks Flutter to
 * upload a report and turns its reply into a boolean callback. The completion counter written by
 * premiumCourseUnlockNextfNeed decides when showEmojiFeedback opens the rating screen.
 */
package com.liulishuo.lingochamp.report.util

import app.account.AccountModule
import android.app.Activity
import com.liulishuo.center.model.SocialShareChannelModel
import com.liulishuo.center.report.MoreReportActivity
import com.liulishuo.center.report.MoreSource
import com.liulishuo.center.report.ReportCollectRateActivity
import com.liulishuo.center.utils.toJson
import com.liulishuo.flutter_center.channel.FlutterChannelBridge
import com.liulishuo.flutter_center.channel.FlutterFunction
import com.liulishuo.flutter_center.channel.result.SingleFlutterBridgeModel
import com.liulishuo.flutter_center.channel.result.SingleIntFlutterBridgeModel
import com.liulishuo.flutter_center.channel.result.SingleStringFlutterBridgeModel
import com.liulishuo.flutter_center.model.FlutterUmsModel
import com.liulishuo.lingochamp.report.activity.LessonReportFlutterActivity
import com.liulishuo.lingochamp.report.model.PCLessonModel
import com.liulishuo.report.CourseReportModel
import com.liulishuo.report.MelmeTiaShareModel
import com.liulishuo.report.MelmeTiaStateModel
import com.liulishuo.ui.subscriber.ErrorToastObserver
import course.model.LessonId
import course.model.LessonKey
import course.PremiumUnlockNextEvent
import course.VideoCourseShareEvent
import app.util3.DateUtils
import io.flutter.plugin.common.MethodChannel
import org.greenrobot.eventbus.EventBus
import plugin.PluginRegistry
import app.build.RxSchedulers
import upload.UploadCallback
import upload.VideoUploader
import java.lang.ref.WeakReference
import java.util.Date

class LessonReportFlutterBridge(activity: Activity?, methodChannel: MethodChannel) : FlutterChannelBridge(methodChannel), VideoUploader {

    companion object {
        const val BRIDGE_NAME = "com.lingochamp/report"

        /**
         * The Dart side must use these exact strings. METHOD_SPEAK_COURSE_UPLOAD_DATA_CALLBACK is
         * the only constant here that native code sends to Flutter; the rest name incoming calls.
         */
        const val METHOD_GET_COURSE_MODEL = "getCourseModel"
        //pc 课的解锁逻辑
        const val METHOD_PREMIUM_COURSE_UNLOCK_NEXT_IF_NEED = "premiumCourseUnlockNextfNeed"
        //Pc的上报重试机制
        const val METHOD_PREMIUM_COURSE_REPORT_RETRY = "premiumCourseReportRetry"
        //Speak Course 点击分享按钮
        const val METHOD_SPEAK_COURSE_CLICK_SHARE = "melmeTiaClickShare"
        //Speak Course 分享结果回调
        const val METHOD_SPEAK_COURSE_UPLOAD_DATA_CALLBACK = "melmeTiaUploadShareDataCallback"
        //Speak Course 请求分享数据
        const val METHOD_SPEAK_COURSE_UPLOAD_SHARE_DATA = "melmeTiaUploadShareData"
        //Speak Course 完成整节课程
        const val METHOD_SPEAK_COURSE_LESSON_COMPLETE = "melmeTiaLessonComplete"
        //Speak Course 报告页点击重试
        const val METHOD_SPEAK_COURSE_LESSON_RETRY = "melmeTiaLessonRetry"
        //用户对于报告页反馈
        const val METHOD_SPEAK_COURSE_SEND_FEEDBACK = "melmeTiaSendFeedback"
        //视频课分享
        const val METHOD_VIDEO_COURSE_CLICK_SHARE = "videoCourseClickShare"
    }

    /**
     * The reference is weak so the bridge does not keep a finished activity alive. Every use goes
     * through get() and does nothing when it returns null.
     */
    private var activityRef: WeakReference<Activity> = WeakReference(activity)

    /**
     * The prefix is fixed and the current moment, in DateUtils.compactDateTimeFormat, is appended,
     * so titles differ only by time.
     */
    fun createTitle(): String {
        return "LingoChamp-${DateUtils.compactDateTimeFormat.format(Date())}"
    }

    @FlutterFunction(name = METHOD_GET_COURSE_MODEL)
    fun getCourseReoprtModel(result: MethodChannel.Result) {
        // Returns the shared static report as it stands at call time, so the activity must set it
        // before Flutter asks.
        result.success(LessonReportFlutterActivity.currentReport)
    }


    @FlutterFunction(name = "premiumCourseCleanCache")
    fun premiumCourseCleanCache(result: MethodChannel.Result, model: PCLessonModel) {
        // Only lessonId keys the cached report that gets deleted; levelId and unitId play no part.
        plugin.PluginRegistry.getReport().deleteReport(model.lessonId)
        result.success(null)
    }


    @FlutterFunction(name = METHOD_PREMIUM_COURSE_REPORT_RETRY)
    fun premiumCourseRetry(result: MethodChannel.Result, param: SingleStringFlutterBridgeModel) {
        // param.result must be non-null, or the !! throws before any reply is sent.
        EventBus.getDefault().post(LessonKey(param.result!!))
        result.success(null)
    }

    @FlutterFunction(name = METHOD_PREMIUM_COURSE_UNLOCK_NEXT_IF_NEED)
    fun premiumCourseUnlockNextfNeed(result: MethodChannel.Result, params: SingleIntFlutterBridgeModel) {
        AccountModule.instance.run {
            // This is a read, increment and write on a key that showEmojiFeedback also reads. For
            // example, a count of 1 becomes 2, which is the value that lets the rating screen
            // open.
            val completeCount = getInt("sp.int.lesson_complete_count", 0)
            put("sp.int.lesson_complete_count", completeCount + 1)
        }
        // A missing int from Flutter is posted as 0.
        EventBus.getDefault().post(PremiumUnlockNextEvent(params.result ?: 0))
        result.success(null)
    }

    @FlutterFunction(name = "showEmojiFeedback")
    fun showEmojiFeedback(result: MethodChannel.Result, params: SingleFlutterBridgeModel<String>) {
        AccountModule.instance.run {
            // Only the exact string "pc" selects PC_RATE_REPORT; null or any other value falls
            // back to UNKNOWN.
            val source = if (params.result == "pc") MoreSource.PC_RATE_REPORT else MoreSource.UNKNOWN
            // The screen opens only at a count of exactly 2 with the flag still unset. A count of
            // 1 or 3 shows nothing. The flag is set before start, so it never shows a second time.
            if (getInt("sp.int.lesson_complete_count", 0) == 2 && !getBoolean("pc.bool.shown_emoji_dialog", false)) {
                put("pc.bool.shown_emoji_dialog", true)
                ReportCollectRateActivity.start(source)
            }
        }
        result.success(null)
    }

    @FlutterFunction(name = METHOD_SPEAK_COURSE_CLICK_SHARE)
    fun melmeTiaClickShare(result: MethodChannel.Result, param: SocialShareChannelModel) {
        // The activity must be a LessonReportFlutterActivity. If it is gone, the share is skipped
        // but Flutter still gets a success reply.
        activityRef.get()?.let { (it as LessonReportFlutterActivity).shareToChannel(param) }
        result.success(SingleFlutterBridgeModel(null))
    }

    @FlutterFunction(name = METHOD_SPEAK_COURSE_LESSON_COMPLETE)
    fun melmeTiaComplete(result: MethodChannel.Result, model: MelmeTiaStateModel) {
        // The reply goes out first. If the activity is already gone, the state is not passed to
        // handleMelmeTiaState at all.
        result.success(SingleFlutterBridgeModel(null))
        activityRef.get()?.let {
            // The state is reported before finish, so it goes out while the activity is still
            // alive.
            PluginRegistry.getLearn().reportSpeakState(model)
            it.finish()
        }
    }

    @FlutterFunction(name = METHOD_SPEAK_COURSE_LESSON_RETRY)
    fun melmeTiaRetry(result: MethodChannel.Result, param: SingleFlutterBridgeModel<String>) {
        // A null id becomes an empty LessonId. The post happens before the reply and before the
        // activity finishes.
        EventBus.getDefault().post(LessonId(param.result ?: ""))
        result.success(SingleFlutterBridgeModel(null))
        activityRef.get()?.let {
            it.finish()
        }
    }

    @FlutterFunction(name = METHOD_SPEAK_COURSE_SEND_FEEDBACK)
    fun melmeTiaSendFeedback(result: MethodChannel.Result, model: FlutterUmsModel) {
        // category and page_name go in first, so a key of the same name in model.params overwrites
        // them. For example, a params entry for "category" replaces model.category.
        val params = hashMapOf(
                "category" to model.category,
                "page_name" to model.pageName
        ).apply {
            putAll(model.params)
        }
        // The feedback screen opens only if the activity is alive; the reply at the end is sent
        // either way.
        activityRef.get()?.let {
            MoreReportActivity.launch(
it,
                    MoreSource.COURSE_LESSON_REPORT, params)
        }
        result.success(SingleFlutterBridgeModel(null))
    }

    @FlutterFunction(name = METHOD_SPEAK_COURSE_UPLOAD_SHARE_DATA)
    fun melmeTiaUploadShareData(result: MethodChannel.Result) {
        // This reply only acknowledges the request. The share data reaches Flutter later through
        // METHOD_SPEAK_COURSE_UPLOAD_DATA_CALLBACK, and only if prepareMelmeTiaShare succeeds.
        result.success(SingleFlutterBridgeModel(null))
        // The load runs on io and the result is delivered on the main thread, because Flutter
        // channel calls must happen on the platform main thread.
        activityRef.get()?.let {
            (it as LessonReportFlutterActivity).prepareMelmeTiaShare()
                    .subscribeOn(RxSchedulers.io())
                    .observeOn(RxSchedulers.mainThread())
                    .subscribeWith(object : ErrorToastObserver<MelmeTiaShareModel>(false) {
                        override fun onSuccess(t: MelmeTiaShareModel) {
                            // The model is serialized with the bridge's converter before it is
                            // pushed to Dart.
                            methodChannel.invokeMethod(METHOD_SPEAK_COURSE_UPLOAD_DATA_CALLBACK,
                                    converter.serialize(t))
                        }

                    })
        }
    }

    @FlutterFunction(name = METHOD_VIDEO_COURSE_CLICK_SHARE)
    fun videoCourseClickShare(result: MethodChannel.Result, channelString: SingleStringFlutterBridgeModel) {
        // channelString.result is passed on as it is, null included.
        EventBus.getDefault().post(VideoCourseShareEvent(channelString.result))
        result.success(null)
    }

    /**
     * The upload work is done by Flutter, which receives the report's JSON; every kind of reply is
     * reduced to one boolean.
     */
    override fun upload(report: CourseReportModel, callback: UploadCallback) {
        methodChannel.invokeMethod("videoCourseUpload", report.toJson()
, object : MethodChannel.Result {
            // A Dart-side error counts as failure.
            override fun error(errorCode: String, errorMessage: String?, errorDetails: Any?) {
                callback.onResult(false)
            }

            // A missing Dart handler also counts as failure.
            override fun notImplemented() {
                callback.onResult(false)
            }

            override fun success(result: Any?) {
                // Only a reply equal to Boolean true counts as success. For example, the string
                // "true" or the number 1 yields false.
                callback.onResult(result == true)
            }

        })
    }

}
