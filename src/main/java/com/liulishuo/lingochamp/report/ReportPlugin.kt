/*
 * Keeps one cached course report per lesson, stored as a serialized file named by the lesson id in
 * the report cache directory, and opens report pages in the Flutter report activity.
 * requestCourseReport reads the cache first; when no cached report exists it emits an UNKNOWN
 * placeholder. resolveReport turns that placeholder into a network fetch, then writes the result
 * back to the same file. An HTTP 400 from that fetch is also written to the file. The launch
 * methods pass the report to the activity's Launcher, which stores it before the activity starts.
 */
package com.liulishuo.lingochamp.report

import android.app.Activity
import android.content.Context
import app.build.RxSchedulers
import app.storage.CachePaths
import com.liulishuo.center.plugin.iml.IReportPlugin
import com.liulishuo.flutter_center.channel.FlutterChannelBridge
import com.liulishuo.lingochamp.report.activity.LessonReportFlutterActivity
import com.liulishuo.lingochamp.report.api.ReportApi
import com.liulishuo.lingochamp.report.util.LessonReportFlutterBridge
import com.liulishuo.model.share.SharePronunciationReportModel
import com.liulishuo.report.CourseReportModel
import com.liulishuo.report.CourseReportRequestModel
import com.liulishuo.report.PremiumCourseReportOtherParamsModel
import com.liulishuo.report.ReportType
import com.liulishuo.sdk.utils.FileUtils
import com.liulishuo.sdk.utils.SerializeUtils
import io.flutter.plugin.common.MethodChannel
import io.reactivex.Single
import io.reactivex.SingleEmitter
import io.reactivex.SingleSource
import retrofit2.HttpException
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream

class ReportPlugin : IReportPlugin {
    /**
     * The untyped channel must be a Flutter MethodChannel; anything else fails the cast with a
     * ClassCastException.
     */
    override fun generateReport(
        activity: Activity,
        methodChannel: Any
    ): FlutterChannelBridge = LessonReportFlutterBridge(activity, methodChannel as MethodChannel)

    override fun deleteReport(
        lessonId: String
    ) {
        val dir = CachePaths.reportFilePath

        val report = File(dir, lessonId)
        // A lesson with no cached file is a no-op, and the result of delete is ignored.
        report.takeIf { it.exists() }
            ?.delete()
    }

    /**
     * The lesson id is picked eagerly, so an unsupported type throws here rather than through the
     * Single. The matching melmeTia or premiumCourse must be non-null.
     */
    override fun requestCourseReport(
        requestModel: CourseReportRequestModel
    ): Single<CourseReportModel> = when (requestModel.type) {
        // These non-null assertions run when the method is called, before anything subscribes, so
        // a missing sub-model throws to the caller.
        ReportType.SPEAK_COURSE -> requestModel.melmeTia!!.lessonId
        ReportType.PREMIUM_COURSE -> requestModel.premiumCourse!!.lessonId
        else -> throw IllegalStateException("only used for premium course or speak course")
    }.let { lessonId ->
        Single.create<CourseReportModel> { readCachedReport(lessonId, it) }
            .flatMap { resolveReport(requestModel, lessonId, it) }
            .subscribeOn(RxSchedulers.network())
    }

    override fun openReport(
        context: Context,
        pageRoute: String,
        model: CourseReportModel?
    ) {
        LessonReportFlutterActivity.Launcher.launch(context, pageRoute, model)
    }

    override fun launchPremiumReport(
        context: Context,
        pageRoute: String,
        reportModel: CourseReportModel,
        model: PremiumCourseReportOtherParamsModel?
    ) {
        LessonReportFlutterActivity.Launcher.launchPremium(context, pageRoute, reportModel, model)
    }

    override fun shareReport(
        context: Context,
        pageRoute: String,
        reportModel: CourseReportModel,
        model: SharePronunciationReportModel
    ) {
        LessonReportFlutterActivity.Launcher.launchShare(context, pageRoute, reportModel, model)
    }

    /**
     * Removes the whole cache directory, so every lesson falls back to a network fetch on its next
     * request.
     */
    override fun clearReportCache() {
        val dir = CachePaths.reportFilePath
        File(dir)
            .let(FileUtils::deleteRecursively)
    }

    private fun resolveReport(
        requestModel: CourseReportRequestModel,
        lessonId: String,
        report: CourseReportModel
    ): SingleSource<CourseReportModel> = when (report.type) {
        // UNKNOWN is the placeholder readCachedReport emits on a cache miss, so only a miss
        // reaches the network. A cached report of any other type is returned as is.
        ReportType.UNKNOWN -> ReportApi.api
            .fetchLatestReport(requestModel)
            .doOnSuccess { cacheReport(lessonId, it) }
            .doOnError { cacheHttpError(lessonId, it) }
        else -> Single.just(report)
    }

    private fun cacheHttpError(lessonId: String, e: Throwable) {
        // Only HTTP 400 is written; every other error is left alone. doOnError does not consume
        // the error, so it still reaches the subscriber.
        e.takeIf { it is HttpException && it.code() == 400 }
            ?: return
        val dir = CachePaths.reportFilePath
        val report = File(dir, lessonId)
        // createNewFile returns false if the file already exists, but the FileOutputStream below
        // truncates it either way.
        report.createNewFile()
        val serialized = (e as HttpException).code()
            .toString()
            .let(SerializeUtils::serialize)
        FileUtils.writeString(
            serialized,
            FileOutputStream(report)
        )
    }

    /**
     * Overwrites any previous cached report for the lesson.
     */
    private fun cacheReport(lessonId: String, model: CourseReportModel) {
        val dir = CachePaths.reportFilePath
        File(dir, lessonId)
            .apply(File::createNewFile)
            .let(::FileOutputStream)
            .let { outputStream ->
                model.let(SerializeUtils::serialize)
                    .let { FileUtils.writeString(it, outputStream) }
            }
    }

    /**
     * Emits exactly once. `also` returns the non-null report, so the elvis fallback only runs when
     * the file is missing or a step yields null. A throw while reading or deserializing goes to
     * the Single's onError through Single.create.
     */
    private fun readCachedReport(
        lessonId: String,
        emitter: SingleEmitter<CourseReportModel>
    ) {
        CachePaths.reportFilePath
            .let(::File)
            .let { File(it, lessonId) }
            .takeIf(File::exists)
            ?.let(::FileInputStream)
            ?.let(FileUtils::readUtf8)
            ?.let { SerializeUtils.deserialize<CourseReportModel>(it) }
            ?.also { emitter.onSuccess(it) }
            ?: emitter.onSuccess(CourseReportModel(ReportType.UNKNOWN))
    }
}
