/*
 * Carries out the native side of a web page's bridge calls: purchases, user and token data,
 * navigation, audio recording and playback, timing of lessons, sharing, image download and nav bar
 * setup. Most methods take a JsBridge and a model and send their answer back through
 * jsBridge.evaluateJavascript(model.success, error, data), with a WebError in the error slot on
 * failure. State is shared across calls: callbacks the page registers through onListenTo* methods,
 * one reused recorder, a queue of callbacks waiting for a token refresh, and lesson start and
 * suspend times. startLesson should come before stopLesson, markSuspendStart before
 * markSuspendEnd, and startRecord or startRecordBySocket before stopRecord or cancelRecord.
 */
package com.liulishuo.lingochamp.web.jsbridge

import android.Manifest
import android.app.AlertDialog
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.net.Uri
import android.os.Build
import android.os.SystemClock
import android.provider.Settings
import android.util.Base64
import android.view.View
import android.webkit.WebView
import androidx.core.content.FileProvider
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import app.api.LibraApi
import app.build.AppContextHolder
import app.build.BuildInfo
import app.build.RxSchedulers
import app.device.ContextHelper
import logging.Logger2
import app.recorder.OpusRecorder
import recording.RecordingCallback
import app.storage.CachePaths
import app.toast.ToastHelper
import app.util3.ImageSaver
import app.web.WebError
import com.karumi.dexter.Dexter
import com.karumi.dexter.PermissionToken
import com.karumi.dexter.listener.PermissionDeniedResponse
import com.karumi.dexter.listener.PermissionGrantedResponse
import com.karumi.dexter.listener.PermissionRequest
import com.karumi.dexter.listener.single.PermissionListener
import com.liulishuo.center.R as CenterR
import com.liulishuo.center.activity.ImageGalleryActivity
import com.liulishuo.center.download.UrlDownloadHelper
import com.liulishuo.center.helper.UserHelper
import com.liulishuo.center.model.EntranceType
import com.liulishuo.center.model.PurchaseModel
import com.liulishuo.center.model.RestorePurchaseModel
import com.liulishuo.center.model.SkuDetailResultModel
import com.liulishuo.center.model.SkuParamsModel
import com.liulishuo.center.model.SocialShareCampaign
import com.liulishuo.center.model.SocialShareChannel
import com.liulishuo.center.model.SocialShareChannelModel
import com.liulishuo.center.model.SocialShareDataModel
import com.liulishuo.center.model.SocialShareMetaModel
import com.liulishuo.center.model.SocialShareShareSourceModel
import com.liulishuo.center.model.SocialShareType
import com.liulishuo.center.model.StudyPlanEntranceFrom
import com.liulishuo.center.model.UserTripartiteModel
import com.liulishuo.center.plugin.iml.PurchaseException
import com.liulishuo.center.report.MoreReportActivity
import com.liulishuo.center.report.MoreSource
import com.liulishuo.center.report.model.ZendeskField
import com.liulishuo.center.router.LCRouter
import com.liulishuo.center.router.RouteBuilder
import com.liulishuo.center.share.ShareManager
import com.liulishuo.center.utils.DataEventUtils
import com.liulishuo.center.utils.PremiumInterestHelper
import com.liulishuo.center.utils.LearningTimeUtils
import com.liulishuo.center.utils.ScholarshipActivityCache
import com.liulishuo.center.utils.addTo
import com.liulishuo.filedownloader.BaseDownloadTask
import com.liulishuo.filedownloader.FileDownloadListener
import com.liulishuo.filedownloader.FileDownloader
import com.liulishuo.lingochamp.web.R
import com.liulishuo.lingochamp.web.fragment.WebViewFragment
import com.liulishuo.lingochamp.web.model.AuthDataModel
import com.liulishuo.lingochamp.web.model.ConfigNavbarParamsModel
import com.liulishuo.lingochamp.web.model.DownloadModel
import com.liulishuo.lingochamp.web.model.FEUserModel
import com.liulishuo.lingochamp.web.model.GetRegisterTimeModel
import com.liulishuo.lingochamp.web.model.LibraTimeModel
import com.liulishuo.lingochamp.web.model.LibraUserRecordEditModel
import com.liulishuo.lingochamp.web.model.LibraUserRecordModel
import com.liulishuo.lingochamp.web.model.NavigateModel
import com.liulishuo.lingochamp.web.model.PlayVoiceModel
import com.liulishuo.lingochamp.web.model.PreviewImageModel
import com.liulishuo.lingochamp.web.model.ShareActivityModel
import com.liulishuo.lingochamp.web.model.ShareCommonModel
import com.liulishuo.lingochamp.web.model.StartLessonModel
import com.liulishuo.lingochamp.web.model.StartRecordModel
import com.liulishuo.lingochamp.web.model.StopLessonModel
import com.liulishuo.lingochamp.web.model.SuccessModel
import com.liulishuo.lingochamp.web.model.TokenInvalidModel
import com.liulishuo.lingochamp.web.model.ZendeskFeedbackModel
import com.liulishuo.lingochamp.scorer.model.RecordResult
import com.liulishuo.lingoweb.JsBridge
import com.liulishuo.lingoweb.handler.IUmsHandler
import com.liulishuo.net.api.TokenInterceptor
import com.liulishuo.okdownload.OkDownload
import com.liulishuo.sdk.utils.BitmapUtils
import com.liulishuo.sdk.utils.FileUtils
import com.liulishuo.ui.dialog.SingleContentDialog
import com.liulishuo.ui.fragment.BaseActivity
import com.liulishuo.ui.subscriber.ErrorToastObserver
import com.liulishuo.ui.subscriber.subscribeSilently
import com.liulishuo.ui.utils.showIfActivityValid
import course.model.CloseWebViewEvent
import course.model.WebViewLoadFinishEvent
import io.reactivex.Single
import io.reactivex.observers.DisposableSingleObserver
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONObject
import player.DurationLoader
import plugin.PluginRegistry
import recording.OpusSplitProcessor
import ums.handler.UmsPageHandler
import user.UserHolder
import java.io.File

/**
 * The IUmsHandler members used here, such as doUmsAction and getPageName, are forwarded to
 * umsHandler by Kotlin delegation, so analytics go through the same page handler that
 * buildCommonParams reads.
 */
class LingoJsHandler(private val fragment: WebViewFragment,
                     private val webView: WebView,
                     private val umsHandler: UmsPageHandler) : IUmsHandler by umsHandler {

    /**
     * Page-registered callbacks like this one have a private setter, so only the onListenTo* and
     * clear* methods of this class replace them; each new registration overwrites the previous
     * one.
     */
    var purchaseCallback: VoidCallback? = null
        private set

    var closeCallback: VoidCallback? = null
        private set

    var loginCallback: VoidCallback? = null
        private set

    var shareCallback: VoidCallback? = null
        private set

    /**
     * Invoked from the premium state subscription in init; it stays null until
     * onListenToPremiumUpdate and goes back to null on clearPremiumCallback.
     */
    private var premiumCallback: VoidCallback? = null

    /**
     * Receives every encoded slice during startRecordBySocket; if null, slices are dropped, but
     * the completion reply is still sent.
     */
    var libraSocketCallback: StringCallback? = null
        private set

    /**
     * One recorder per handler: startRecord and startRecordBySocket create it only if it is null,
     * so whichever runs first picks the constructor arguments and later calls reuse that instance.
     */
    private var recorder: OpusRecorder? = null

    /**
     * Callbacks waiting for a valid token; filled by handleTokenInvalid and emptied by
     * flushPendingCallbacks. A callback added twice is invoked twice.
     */
    private val pendingCallbacks = arrayListOf<VoidCallback>()

    /**
     * Created on first use, bound to the fragment's lifecycle; requireContext means first use must
     * happen while the fragment is attached.
     */
    private val audioPlayer: DurationLoader by lazy {
        DurationLoader(fragment.requireContext(), fragment.lifecycle)
    }

    /**
     * Suspend bookkeeping for the current lesson; startLesson replaces it, so suspend time is not
     * kept per lesson id.
     */
    private var libraTime: LibraTimeModel = LibraTimeModel()

    /**
     * Maps lesson id to the elapsedRealtime at startLesson; elapsedRealtime is monotonic, so
     * changes to the wall clock do not skew durations.
     */
    private val lessonStartTimes = hashMapOf<String, Long>()

    /**
     * Subscriptions are set up at construction, so premium updates reach whatever premiumCallback
     * is set at the moment of each emission.
     */
    init {
        // The subscription is handed to the fragment through addTo, so its disposal follows the
        // fragment instead of this handler.
        PremiumInterestHelper.premiumStateSubject.subscribe {
            premiumCallback?.callback()
        }.addTo(fragment)

        // LifecycleRegistry replays events up to the current state for a newly added observer, so
        // a handler built after ON_CREATE still registers. The ON_DESTROY unregister keeps the bus
        // from holding the handler past the fragment.
        fragment.lifecycle.addObserver(object : LifecycleObserver {
            @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
            fun onCreate() {
                EventBus.getDefault().register(this@LingoJsHandler)
            }

            @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
            fun onDestroy() {
                EventBus.getDefault().unregister(this@LingoJsHandler)
            }
        })
    }

    /**
     * Starts the premium purchase flow and answers once on the main thread. Success sends an empty
     * JSONObject; failure sends a WebError whose code is the PurchaseException code, or 0 for any
     * other throwable.
     */
    fun onPurchaseClick(jsBridge: JsBridge, params: PurchaseModel) {
        // The disposable is owned by the fragment, so leaving the page disposes it and the page
        // then gets no reply.
        fragment.addDisposable(
                PluginRegistry.getPremium().purchaseProduct(
                        fragment.getHostActivity(), fragment, params, fragment.keep, umsHandler.buildCommonParams()
                ).observeOn(RxSchedulers.main())
                        .subscribeWith(object : DisposableSingleObserver<Any>() {
                            override fun onError(e: Throwable) {
                                jsBridge.evaluateJavascript(params.success,
                                        WebError(null, if (e is PurchaseException) e.code else 0))
                            }

                            override fun onSuccess(t: Any) {
                                jsBridge.evaluateJavascript(params.success, null, JSONObject())
                            }

                        }))
    }

    /**
     * Restore is not performed here: when an activity is attached it shows a "nothing to restore"
     * dialog, and the page always gets a success reply with a null error and no data.
     */
    fun restorePurchase(jsBridge: JsBridge, params: RestorePurchaseModel) {
        fragment.attachedActivity?.let {
            SingleContentDialog(it).setMessage(it.getString(R.string.web_nothing_restore)).showIfActivityValid(it)
        }
        jsBridge.evaluateJavascript(params.success, null)
    }

    /**
     * Queries SKU details with the page's params plus common UMS params. Failures use the
     * PurchaseException code, or 101 for any other error.
     */
    fun getSkuDetail(jsBridge: JsBridge, params: SkuParamsModel) {
        fragment.addDisposable(
                PluginRegistry.getPremium().querySkuDetailsByParams(
                        params, umsHandler.buildCommonParams()).observeOn(RxSchedulers.main())
                        .subscribeWith(object : DisposableSingleObserver<SkuDetailResultModel>() {
                            override fun onSuccess(t: SkuDetailResultModel) {
                                jsBridge.evaluateJavascript(params.success, null, t)
                            }

                            override fun onError(e: Throwable) {
                                jsBridge.evaluateJavascript(params.success,
                                        WebError(null, if (e is PurchaseException) e.code else 101))
                            }
                        }))
    }

    /**
     * The callback is queued before the decision so that both branches end in one flush. If the
     * page reports the same token the app holds, or the app's token is itself invalid, the
     * unauthorized flow starts and the queue waits for onTokenRefreshed. Otherwise the app already
     * has a different, valid token, and the callbacks run at once. Example: page sends "abc", user
     * token is "xyz" and valid, so flush now.
     */
    fun handleTokenInvalid(param: TokenInvalidModel, callback: VoidCallback?) {
        callback?.let {
            pendingCallbacks.add(it)
        }

        if (param.token == UserHelper.getUser().accessToken || !UserHelper.getUser().isTokenValid) {
            TokenInterceptor.observeUnauthorized()
        } else {
            flushPendingCallbacks()
        }
    }

    /**
     * Any UserHolder posted on EventBus counts as a refresh and releases every queued callback on
     * the main thread. It only fires while registered, between ON_CREATE and ON_DESTROY.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onTokenRefreshed(@Suppress("UNUSED") event: UserHolder) {
        flushPendingCallbacks()
    }

    /**
     * Invokes in insertion order, then clears, so each queued callback runs once per flush.
     */
    private fun flushPendingCallbacks() {
        pendingCallbacks.forEach { it.callback() }
        pendingCallbacks.clear()
    }

    /**
     * Only stores the callback; this class never invokes it, and clearCloseCallback resets it.
     */
    fun onCloseClick(closeCallback: VoidCallback) {
        this.closeCallback = closeCallback
    }

    /**
     * Finishes the host activity without posting CloseWebViewEvent, unlike closePage; does nothing
     * when detached.
     */
    fun finishActivity() {
        fragment.attachedActivity?.finish()
    }

    /**
     * Errors from building the result are logged and returned with code 100004, with an empty
     * message when the exception has none.
     */
    fun getTripartites(jsBridge: JsBridge, params: UserTripartiteModel) {
        try {
            val result = PremiumInterestHelper.getTripartiteResults(params)
            jsBridge.evaluateJavascript(params.success, null, result)
        } catch (e: Exception) {
            Logger2.error("web", "getTripartites", e)
            jsBridge.evaluateJavascript(params.success,
                    WebError(e.message ?: "", 100004))
        }
    }

    /**
     * Every field has a fallback. The nickname is user.nick, then userInfoModel.nick, then "". The
     * avatar follows the same chain. The account type is "2C" or "2B" from isTwoCAccount. The
     * teacher and inspector flags are false when userInfoModel is null.
     */
    fun getUserInfo(jsBridge: JsBridge, params: SuccessModel) {
        val user = UserHelper.getUser()
        val nickName = user.nick ?: user.userInfoModel?.nick ?: ""
        jsBridge.evaluateJavascript(
                params.success,
                null,
                FEUserModel(
                        nickName,
                        user.login,
                        user.avatar ?: user.userInfoModel?.avatar ?: "",
                        if (UserHelper.isTwoCAccount) "2C" else "2B",
                        UserHelper.getUser().studyLanguage,
                        UserHelper.getUser().userInfoModel?.isForeignTeacher ?: false,
                        UserHelper.getUser().userInfoModel?.isInspector ?: false))
    }

    /**
     * The registration time in seconds is sent as a string, e.g. 1600000000 becomes "1600000000".
     */
    fun getRegisterTime(jsBridge: JsBridge, params: GetRegisterTimeModel) {
        jsBridge.evaluateJavascript(
                params.success,
                null,
                UserHelper.getUser().registerAtSec.toString())
    }

    /**
     * Posts CloseWebViewEvent even when no activity is attached, so other listeners still learn
     * the page was closed.
     */
    fun closePage() {
        fragment.attachedActivity?.finish()
        EventBus.getDefault().post(CloseWebViewEvent())
    }

    /**
     * Records only the start; nothing is added to the total until markSuspendEnd.
     */
    fun markSuspendStart() {
        libraTime.suspendStartTime = SystemClock.elapsedRealtime()
    }

    /**
     * Adds the time since markSuspendStart to the total. Example: start at 5000 ms, end at 8000 ms
     * adds 3000. With no start recorded, the elvis uses the current time, so about 0 is added.
     * Resetting the start to null keeps a second end call from counting the same gap again.
     */
    fun markSuspendEnd() {
        libraTime.suspendTimeMills += SystemClock.elapsedRealtime() - (libraTime.suspendStartTime
                ?: SystemClock.elapsedRealtime())
        libraTime.suspendStartTime = null
    }

    fun postRefreshEvent() {
        EventBus.getDefault().post(WebViewLoadFinishEvent())
    }

    /**
     * Always opens a new web view through the web plugin with the application context, not inside
     * this fragment.
     */
    fun openWebPage(url: String) {
        PluginRegistry.getWeb().launchWebView(AppContextHolder.getContext(), url, true)
    }

    /**
     * Returns at once, without closing, when no activity is attached. Known paths go to their own
     * screens, and return@navigation skips the generic router. Any other URL goes to LCRouter with
     * each param appended as a query parameter. Any exception is swallowed. closeWebview is
     * checked after the block, so the activity finishes even if routing threw.
     */
    fun navigate(navigateModel: NavigateModel) {
        val activity = fragment.attachedActivity ?: return
        run navigation@{
            try {
                when (Uri.parse(navigateModel.url).path) {
                    "/premium_faq" -> {
                        // The param map must carry the article "id" and "name"; missing entries
                        // become empty strings through orEmpty.
                        PluginRegistry.getZendesk().openZendeskHelp(activity, RouteBuilder.build(
                                "/zendesk/articles",
                                mutableMapOf("id" to navigateModel.param?.get("id").orEmpty(),
                                        "name" to navigateModel.param?.get("name").orEmpty())))
                        return@navigation
                    }

                    "/premium_course_entry" -> {
                        PluginRegistry.getFlutterCenter().openRoute(activity, "/pc/course_list")
                        return@navigation
                    }

                    "/feedback_page" -> {
                        // courseType picks the report source: "LIBRA" gives LIBRA_LESSON_REPORT,
                        // "ALIX" gives ALIX_LESSON_REPORT, and any other value, including a
                        // missing one (""), gives UNKNOWN. The raw value is still sent as
                        // "category".
                        val category = navigateModel.param?.get("courseType").orEmpty()
                        val source =
                                when (category) {
                                    "LIBRA" -> MoreSource.LIBRA_LESSON_REPORT
                                    "ALIX" -> MoreSource.ALIX_LESSON_REPORT
                                    else -> MoreSource.UNKNOWN
                                }
                        val params = hashMapOf<String, String>()
                        params["category"] = category
                        params["page_name"] = "activity"
                        MoreReportActivity.launch(
                                AppContextHolder.getContext(),
                                source, params)
                        return@navigation
                    }

                    "/study_plan_entry" -> {
                        PluginRegistry.getStudyPlan().launchStudyPlan(activity,
                                StudyPlanEntranceFrom.pt_report)
                        return@navigation
                    }

                    "/common_study_plan_entry" -> {
                        PluginRegistry.getFlutterCenter().openRoute(activity, "/pc/course_list")
                        return@navigation
                    }
                    else -> {
                    }
                }

                LCRouter.route(Uri.parse(navigateModel.url).buildUpon().apply {
                    navigateModel.param?.forEach { (key, value) ->
                        appendQueryParameter(key, value)
                    }
                }.build())
            } catch (e: Exception) {
            }
        }

        if (navigateModel.closeWebview) {
            activity.finish()
        }
    }

    fun refreshPremiumStatus() {
        PremiumInterestHelper.refreshSummary()
    }

    /**
     * Runs from the recorder's process-stop listener in startRecord. A processing error replies
     * with code 100002. Otherwise the opus file is read whole and Base64-encoded with NO_WRAP, so
     * the string has no line breaks, and sent with the duration as a string and the wav path. A
     * failure while reading or encoding replies with code 100003. duration and wavOutputFile are
     * the values onRecordStop had stored when startRecord built the listener closure.
     */
    private fun onRecordStopped(
            jsBridge: JsBridge,
            startRecordModel: StartRecordModel,
            opusRecorder: OpusRecorder,
            duration: Long,
            wavOutputFile: String,
            e: Throwable?,
            map: Map<*, *>?,
    ) {
        if (e != null) {
            jsBridge.evaluateJavascript(
                    startRecordModel.success,
                    WebError(e.message
                            ?: "", 100002))
        } else {
            // A null opus result becomes "", which is then passed to FileUtils.readBytes; any
            // exception from there goes to the 100003 branch.
            val opusFile = opusRecorder.opusResult ?: ""
            Logger2.debug("web", "startRecord opus file: $opusFile")
            try {
                val opusStr = Base64.encodeToString(FileUtils.readBytes(opusFile), Base64.NO_WRAP)
                val params = StartRecordModel.CompleteParams(duration.toString(),
                        wavOutputFile, opusStr)
                jsBridge.evaluateJavascript(startRecordModel.success, null, params)
                Logger2.debug("web", "onRecordStop opus:${opusRecorder.opusResult} param:$params")
            } catch (e: Exception) {
                jsBridge.evaluateJavascript(
                        startRecordModel.success,
                        WebError(e.message,
                                100003))
            }
        }
    }

    /**
     * Streams the recording as encoded slices to libraSocketCallback while it records. The final
     * reply waits for two things: onRecordStop must have set outputPath, and a slice must arrive
     * after that. isComplete keeps the reply to one per call. duration, outputPath and isComplete
     * are fresh locals for each call, captured by the listeners below. Errors while setting up
     * reply with code 100002.
     */
    fun startRecordBySocket(jsBridge: JsBridge, startRecordModel: StartRecordModel) {
        try {
            if (recorder == null) {
                // The two arguments differ from the no-argument constructor in startRecord; since
                // the recorder is reused, they apply only if this method creates it.
                recorder = OpusRecorder(false, true)
            }
            recorder?.apply {
                var duration = 0L
                var outputPath = ""
                var isComplete = false
                processSplit(64000, { getOpusPath() }, object : OpusSplitProcessor.SliceListener {
                    override fun onSliceReady(encodedStr: String) {
                        try {
                            // Slices arriving after completion are dropped, including any that
                            // come later from the same recording.
                            if (!isComplete) {
                                Logger2.debug("web", "generateOpus")
                                libraSocketCallback?.callback(encodedStr)
                                if (outputPath.isNotEmpty()) {
                                    val params = StartRecordModel.CompleteParams(duration.toString(),
                                            outputPath)
                                    Logger2.debug("web", "generateOpus finish")
                                    jsBridge.evaluateJavascript(startRecordModel.success, null, params)
                                    isComplete = true
                                }
                            }
                        } catch (e: Exception) {
                            jsBridge.evaluateJavascript(
                                    startRecordModel.success,
                                    WebError(e.message, 100003))
                        }
                    }
                })
                // Only logs the total split result; the page learns of completion through
                // onSliceReady, not here.
                addOnProcessStopListener { _, _ ->
                    val opusFile = splitResult ?: ""
                    Logger2.debug("web", "opus total file: $opusFile")
                }
                setListener(object : RecordingCallback {
                    override fun onRecordStop(e: Throwable?, result: RecordResult?) {
                        // These values are read by the next onSliceReady; a null result leaves
                        // outputPath empty, so completion is never sent.
                        outputPath = result?.outputFilePath ?: ""
                        duration = result?.durationInMills ?: 0
                    }

                    override fun onCancel() {
                    }

                    override fun onRecordStart() {
                    }

                    override fun onVolume(volume: Float) {
                    }

                })
                // The wav file is named by the current millisecond in the fileFromUriPath cache
                // directory.
                startRecording(File(CachePaths.fileFromUriPath,
                        "${System.currentTimeMillis()}.wav").absolutePath)
            }
        } catch (e: Exception) {
            jsBridge.evaluateJavascript(
                    startRecordModel.success,
                    WebError(e.message
                            ?: "", 100002))
        }
    }

    /**
     * Records and, once processing stops, replies through onRecordStopped with duration, wav path
     * and Base64 opus content. Setup errors reply with code 100002.
     */
    fun startRecord(jsBridge: JsBridge, startRecordModel: StartRecordModel) {
        try {
            if (recorder == null) {
                recorder = OpusRecorder()
            }
            recorder?.apply {
                var duration = 0L
                var wavOutputFile = ""
                // Each opus output gets a fresh millisecond-named path from getOpusPath.
                setOpusIdGenerator {
                    getOpusPath()
                }
                // This listener reads duration and wavOutputFile when it fires, so it sees what
                // onRecordStop stored before it, or 0 and "" if onRecordStop has not run.
                addOnProcessStopListener { e, map ->
                    onRecordStopped(jsBridge, startRecordModel, this, duration, wavOutputFile, e, map)
                }
                setListener(object : RecordingCallback {
                    override fun onRecordStop(e: Throwable?, result: RecordResult?) {
                        wavOutputFile = result?.outputFilePath ?: ""
                        duration = result?.durationInMills ?: 0
                    }

                    override fun onCancel() {
                    }

                    override fun onRecordStart() {
                    }

                    override fun onVolume(volume: Float) {
                    }

                })
                startRecording(File(CachePaths.fileFromUriPath,
                        "${System.currentTimeMillis()}.wav").absolutePath)
            }
        } catch (e: Exception) {
            jsBridge.evaluateJavascript(
                    startRecordModel.success,
                    WebError(e.message
                            ?: "", 100002))
        }
    }

    /**
     * The path is the fileFromUriPath cache directory plus the current millis and ".opus", e.g.
     * "<cache>/1700000000000.opus".
     */
    private fun getOpusPath(): String {
        return File(CachePaths.fileFromUriPath, "${System.currentTimeMillis()}.opus").absolutePath
    }

    /**
     * A no-op when no recorder exists. Failures are only logged, and the page gets no reply from
     * this method.
     */
    fun cancelRecord() {
        try {
            recorder?.cancelRecording()
        } catch (e: Exception) {
            Logger2.error("web", "cancelRecord", e)
        }
    }

    /**
     * Stopping triggers the onRecordStop and stop listeners set by the start methods, which send
     * the page's reply. Errors here are only logged.
     */
    fun stopRecord() {
        try {
            recorder?.stopRecording()
        } catch (e: Exception) {
            Logger2.error("web", "stopRecord", e)
        }
    }

    /**
     * The nav button steps back through web history first; only when there is none does it finish
     * the activity and possibly report a sale cancel.
     */
    private fun onBackClick(view: View) {
        if (webView.canGoBack()) {
            fragment.goBackInWebView()
        } else {
            fragment.getHostActivity().finish()
            reportSaleCancel()
        }
    }

    /**
     * Always finishes, logs "click_close" with the isFBAnalytics flag, and then logs
     * "click_cancel" too when the page is "sale_page".
     */
    private fun onNavCloseClick(view: View) {
        fragment.getHostActivity().finish()
        doUmsAction("click_close", mapOf("isFBAnalytics" to "true"))
        reportSaleCancel()
    }

    /**
     * Downloads the image, then opens the share page with the text, link, hashtag and local file.
     * A blank URL is rejected at once. The page gets success after the share page opens, or a
     * WebError with the exception text if the download fails.
     */
    fun onShareActivity(jsBridge: JsBridge, shareActivityModel: ShareActivityModel) {
        OkDownload.Builder(AppContextHolder.getContext()).build()
        //根据url 创建一个绑定 task
        val uri = shareActivityModel.imgUrl.orEmpty()
        if (uri.isBlank()) {
            jsBridge.evaluateJavascript(
                    shareActivityModel.success,
                    WebError("Image url must be not null or blank."))
            return
        }

        // The extension keeps its dot. Example: ".../a/b.png" gives fileName "b.png" and fileExt
        // ".png", saved as "halloween<millis>.png". A name without a dot gives no extension.
        val fileName = uri.substringAfterLast('/')
        val fileExt: String = if (fileName.contains('.')) {
            fileName.substring(fileName.lastIndexOf('.'))
        } else {
            ""
        }

        val destinationFilePath = File(CachePaths.fileFromUriPath,
                "halloween${System.currentTimeMillis()}${fileExt}").toString()

        FileDownloader.getImpl()
                .create(uri)
                .setPath(destinationFilePath)
                .setListener(object : FileDownloadListener() {
                    override fun warn(task: BaseDownloadTask?) {
                    }

                    override fun completed(task: BaseDownloadTask?) {
                        val isShowDirectShare = shareActivityModel.source != "INVITE_FRIEND2"
                        val channelMeta = SocialShareDataModel(shareActivityModel.content,
                                shareActivityModel.url, shareActivityModel.hashtag,
                                destinationFilePath,
                                copyTip = AppContextHolder.getString(R.string.common_text_copied_tip))
                        // The channel list comes from the source string; a null source is treated
                        // as "".
                        val meta = SocialShareMetaModel(SocialShareType.IMAGE,
                                SocialShareCampaign.UNKNOWN,
                                SocialShareShareSourceModel(custom = shareActivityModel.source),
                                channelMeta, buildShareChannels(shareActivityModel.source.orEmpty())
                        )
                        ShareManager.openSharePage(meta)
                        jsBridge.evaluateJavascript(shareActivityModel.success)
                    }

                    override fun paused(task: BaseDownloadTask?, soFarBytes: Int, totalBytes: Int) {
                    }

                    override fun error(task: BaseDownloadTask?, e: Throwable?) {
                        Logger2.exception("LingoJsHandler", e, "File download failed. ")
                        jsBridge.evaluateJavascript(
                                shareActivityModel.success,
                                WebError("File download failed. \n${e.toString()}"))
                    }

                    override fun pending(task: BaseDownloadTask?, soFarBytes: Int, totalBytes: Int) {
                    }

                    override fun progress(task: BaseDownloadTask?, soFarBytes: Int, totalBytes: Int) {
                    }
                }).start()
    }

    fun onListenToShare(callback: VoidCallback) {
        this.shareCallback = callback
    }

    /**
     * Restarting the same lesson id overwrites its start time. The suspend totals reset for every
     * lesson, not only this one.
     */
    fun startLesson(startLessonModel: StartLessonModel) {
        lessonStartTimes[startLessonModel.lessonId] = SystemClock.elapsedRealtime()
        libraTime = LibraTimeModel()
    }

    /**
     * Duration is end minus start minus suspended time, clamped to at least 0 and at most 10
     * minutes. Example: start at 1000 ms, end at 700000 ms, suspended 50000 ms gives 649000,
     * capped to 600000. With no start recorded for the id, the start counts as 0, so uptime is
     * used and the cap usually applies. The id is removed so a second stop does not reuse it.
     */
    fun stopLesson(jsBridge: JsBridge, stopLessonModel: StopLessonModel) {
        //一次session最长时间为10分钟
        val endTime = SystemClock.elapsedRealtime()
        var totalTime = endTime - (lessonStartTimes[stopLessonModel.lessonId] ?: 0L) - libraTime.suspendTimeMills
        Logger2.debug("libra", "stopLibra totalTime:${SystemClock.elapsedRealtime() - (lessonStartTimes[stopLessonModel.lessonId] ?: 0L)}  suspendTime:${libraTime.suspendTimeMills}")
        totalTime = totalTime.coerceAtLeast(0L)
        lessonStartTimes.remove(stopLessonModel.lessonId)
        val maxTime = 10 * 60 * 1000L
        totalTime = if (totalTime > maxTime) {
            maxTime
        } else {
            totalTime
        }
        // The learning-time store gets seconds as a float (600000 ms becomes 600.0); lessonId must
        // parse as a Long or toLong throws before the page gets any reply.
        LearningTimeUtils.appendLibraTime(
                totalTime / 1000f, stopLessonModel.lessonId.toLong(),
                stopLessonModel.sessionId)
        // The page receives milliseconds, while the learning-time store above got seconds.
        jsBridge.evaluateJavascript(
                stopLessonModel.success, null,
                totalTime)
        if (stopLessonModel.needSendDuration) {
            sendLibraRecord(stopLessonModel, totalTime)
        }
        // The session upload work is queued on every stop, whether or not the record was sent.
        DataEventUtils.enqueueSessionUploadWork()
    }

    /**
     * Sends the duration in milliseconds as a float; subscribeSilently means neither the result
     * nor an error reaches the page.
     */
    private fun sendLibraRecord(stopLessonModel: StopLessonModel, totalTime: Long) {
        LibraApi.api()
                .updateRecord(LibraUserRecordEditModel(LibraUserRecordModel(stopLessonModel.lessonId,
                        stopLessonModel.sessionId, stopLessonModel.status,
                        totalTime.toFloat())))
                .subscribeSilently()
    }

    /**
     * Each branch builds a new list of image share channels, in display order, for the source. The
     * source is matched against the EASTER_ACTIVITY enum name and the literal "INVITE_FRIEND2".
     * Any other value, including "", gets the default five channels.
     */
    private fun buildShareChannels(source: String) =
            when (source) {
                EntranceType.EASTER_ACTIVITY.name -> {
                    mutableListOf(
                            SocialShareChannelModel(SocialShareType.IMAGE, SocialShareChannel.TWITTER.value),
                            SocialShareChannelModel(SocialShareType.IMAGE, SocialShareChannel.FACEBOOK.value),
                            SocialShareChannelModel(SocialShareType.IMAGE, SocialShareChannel.INSTAGRAM.value),
                            SocialShareChannelModel(SocialShareType.IMAGE, SocialShareChannel.LINE.value),
                            SocialShareChannelModel(SocialShareType.IMAGE, SocialShareChannel.MORE_SHARE.value))
                }
                "INVITE_FRIEND2" -> {
                    mutableListOf(
                            SocialShareChannelModel(SocialShareType.IMAGE, SocialShareChannel.LINE.value),
                            SocialShareChannelModel(SocialShareType.IMAGE, SocialShareChannel.TWITTER.value),
                            SocialShareChannelModel(SocialShareType.IMAGE, SocialShareChannel.WHATSAPP.value),
                            SocialShareChannelModel(SocialShareType.IMAGE, SocialShareChannel.FACEBOOK.value),
                            SocialShareChannelModel(SocialShareType.IMAGE, SocialShareChannel.SAVE_LINK.value),
                            SocialShareChannelModel(SocialShareType.IMAGE, SocialShareChannel.MORE_SHARE.value))
                }
                else -> {
                     mutableListOf(
                            SocialShareChannelModel(SocialShareType.IMAGE, SocialShareChannel.FACEBOOK.value),
                            SocialShareChannelModel(SocialShareType.IMAGE, SocialShareChannel.INSTAGRAM.value),
                            SocialShareChannelModel(SocialShareType.IMAGE, SocialShareChannel.TWITTER.value),
                            SocialShareChannelModel(SocialShareType.IMAGE, SocialShareChannel.LINE.value),
                            SocialShareChannelModel(SocialShareType.IMAGE, SocialShareChannel.MORE_SHARE.value))
                }
            }

    /**
     * Clearing a callback means later events of that kind are not passed to the page until it
     * registers again.
     */
    fun clearPurchaseCallback() {
        purchaseCallback = null
    }

    fun clearLoginCallback() {
        loginCallback = null
    }

    fun clearPremiumCallback() {
        premiumCallback = null
    }

    fun clearCloseCallback() {
        closeCallback = null
    }

    /**
     * Writes to the fragment's view model; the nav bar reacts to this LiveData rather than to this
     * call directly.
     */
    fun setNavBarVisible(visibility: Boolean) {
        fragment.viewModel.navBarVisible.value = visibility
    }

    /**
     * A null model resets the nav bar: null title, back icon and back behaviour. hasCloseBtn only
     * picks the icon, and closeOnBack only picks the click handler, so a close icon can still
     * behave as back.
     */
    fun configNavbar(configNavbarParamsModel: ConfigNavbarParamsModel?) {
        fragment.viewModel.title.value = configNavbarParamsModel?.title
        fragment.viewModel.leftBtnResId.value = if (configNavbarParamsModel?.hasCloseBtn == true) {
            R.drawable.ic_nav_close_black
        } else {
            R.drawable.ic_nav_back_black
        }
        if (configNavbarParamsModel?.closeOnBack == true) {
            fragment.binding?.setOnNavigationClickListener(object : View.OnClickListener {
                override fun onClick(view: View) {
                    onNavCloseClick(view)
                }
            })
        } else {
            fragment.binding?.setOnNavigationClickListener(object : View.OnClickListener {
                override fun onClick(view: View) {
                    onBackClick(view)
                }
            })
        }
    }

    /**
     * When no activity is attached, the page gets success at once and nothing is shared. The
     * channel "common" is mapped to "more_8_share"; any other value is passed through as is.
     * Capture and share run on the web view's UI queue 100 ms later.
     */
    fun shareCommon(jsBridge: JsBridge,
                    shareCommonModel: ShareCommonModel) {
        val activity = fragment.attachedActivity
        if (activity == null) {
            jsBridge.evaluateJavascript(
                    shareCommonModel.success, null)
            return
        }
        var targetChannel: String? = null
        if (shareCommonModel.channel != "common") {
            targetChannel = shareCommonModel.channel
        } else {
            targetChannel = "more_8_share"
        }
        webView.postDelayed({
            doShareImage(activity, jsBridge, shareCommonModel, targetChannel)
        }, 100)
    }

    /**
     * The page hears success once sharing has started, not when the share completes.
     */
    private fun doShareImage(activity: BaseActivity, jsBridge: JsBridge,
                             shareCommonModel: ShareCommonModel,
                             targetChannel: String?) {
        val shareImagePath = captureWebViewImage()
        val shareImageUri = when {
            Build.VERSION.SDK_INT >= 24 -> FileProvider.getUriForFile(activity,
                    activity.packageName, File(shareImagePath))
            else -> Uri.parse("file://" + shareImagePath)
        }
        val channelModel = SocialShareChannelModel(SocialShareType.IMAGE,
                shareChannel = targetChannel ?: "",
                shareData = SocialShareDataModel(
                        imgPath = shareImagePath,
                        imgUri = shareImageUri,
                        ums = shareCommonModel.params),
                shareSource = SocialShareShareSourceModel(custom = shareCommonModel.source))
        ShareManager.startShare(activity, mChannelModel = channelModel)
        jsBridge.evaluateJavascript(
                shareCommonModel.success, null)
    }

    /**
     * Renders the web view to a bitmap, saves it and returns the saved path, or "" when nothing is
     * saved.
     */
    @Suppress("DEPRECATION")
    private fun captureWebViewImage(): String {
        var result = ""
        webView.isDrawingCacheEnabled = true
        when {
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP -> {
                // The height is the full content height scaled to pixels, not the visible height.
                // Example: contentHeight 2000 at scale 2.625 gives a 5250 px tall bitmap at the
                // view's width.
                val bmp = Bitmap.createBitmap(webView.width, (webView.contentHeight.times(webView.scale)).toInt(), Bitmap.Config.RGB_565)
                val canvas = Canvas(bmp)
                webView.draw(canvas)
                // From API 24 the image goes to the tmp path; between Lollipop and API 24 it goes
                // to the pictures path.
                val persistTarget = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    CachePaths.tmpPath
                } else {
                    CachePaths.picturesPath
                }
                result = BitmapUtils.saveBitmap(bmp, ImageSaver.generateImageTitle(), persistTarget)
            }
            else -> {
                val picture = webView.capturePicture()
                // An empty or missing picture skips saving and leaves result as "".
                if (picture != null && picture.width > 0 && picture.height > 0) {
                    val bmp = Bitmap.createBitmap(picture.width, picture.height,
                            Bitmap.Config.ARGB_8888)
                    val canvas = Canvas(bmp)
                    picture.draw(canvas)
                    result = BitmapUtils.saveBitmap(bmp, ImageSaver.generateImageTitle(),
                            CachePaths.picturesPath)
                }
            }
        }
        return result
    }

    /**
     * Loads the audio to find its duration and replies with uri, requestId and the duration as a
     * string. Errors reply with code 100001. fragment.context must be a BaseActivity, because the
     * cast here is unchecked and throws otherwise.
     */
    fun playVoice(jsBridge: JsBridge, playVoiceModel: PlayVoiceModel) {
        (fragment.context as BaseActivity).addDisposable(audioPlayer.getDuration(playVoiceModel.uri)
                .subscribe({
                    evaluatePlaySuccess(jsBridge, playVoiceModel, it)
                }, {
                    evaluatePlayError(jsBridge, playVoiceModel, it)
                }))
    }

    /**
     * Because audioPlayer is lazy, calling this before any playVoice creates the player only to
     * release it.
     */
    fun stopAudio() {
        audioPlayer.release()
    }

    /**
     * Does nothing when the context is not a BaseActivity; a null current index opens the gallery
     * at 0.
     */
    fun previewImage(previewImageModel: PreviewImageModel) {
        (fragment.context as? BaseActivity)?.let {
            ImageGalleryActivity.start(it, previewImageModel.images, previewImageModel.current?.toInt() ?: 0)
        }
    }

    fun onListenToLogin(callback: VoidCallback) {
        loginCallback = callback
    }

    fun onListenToLibraSocket(callback: StringCallback) {
        libraSocketCallback = callback
    }

    fun onListenToPurchase(callback: VoidCallback) {
        purchaseCallback = callback
    }

    fun onListenToPremiumUpdate(callback: VoidCallback) {
        premiumCallback = callback
    }

    fun requestPermission() {
        ScholarshipActivityCache.request()
    }

    /**
     * getPageName comes from umsHandler through delegation; only "sale_page" logs "click_cancel".
     */
    private fun reportSaleCancel() {
        if (getPageName() == "sale_page") {
            doUmsAction("click_cancel", mutableMapOf("isFBAnalytics" to "true"))
        }
    }

    private fun evaluatePlaySuccess(jsBridge: JsBridge, playVoiceModel: PlayVoiceModel,
                                    duration: Int) {
        jsBridge.evaluateJavascript(
                playVoiceModel.success,
                null,
                PlayVoiceModel.ParamModel(playVoiceModel.uri, playVoiceModel.requestId,
                        duration.toString()))
    }

    /**
     * A throwable with no message is sent as the text "null", because toString is called on the
     * nullable message.
     */
    private fun evaluatePlayError(jsBridge: JsBridge, playVoiceModel: PlayVoiceModel, e: Throwable) {
        jsBridge.evaluateJavascript(
                playVoiceModel.success,
                WebError(e.message.toString(), 100001))
    }

    /**
     * Each field from the payload is wrapped in an anonymous ZendeskField that copies its id and
     * value.
     */
    fun submitZendeskFeedback(zendeskFeedbackModel: ZendeskFeedbackModel) {
        PluginRegistry.getZendesk().buildZendeskTicketBody(zendeskFeedbackModel.feedbackPayload.uuid,
                zendeskFeedbackModel.feedbackPayload.subject,
                zendeskFeedbackModel.feedbackPayload.description,
                zendeskFeedbackModel.feedbackPayload.zendeskFields.map {
                    object : ZendeskField {
                        override val fieldId: Long = it.fieldId
                        override val fieldValue: String = it.fieldValue
                    }
                })
    }

    /**
     * Returned directly instead of through evaluateJavascript. deviceId and sDeviceId both carry
     * the same virtual device id.
     */
    fun getAuthData(): AuthDataModel {
        return AuthDataModel(
                token = UserHelper.getAccessToken(), appId = BuildInfo.getProductId(),
                deviceId = ContextHelper.getVirtualDeviceId(), sDeviceId = ContextHelper.getVirtualDeviceId()
        )
    }

    interface VoidCallback {
        fun callback(): Boolean
    }

    interface StringCallback {
        fun callback(jsonString: String): Boolean
    }

    fun onDetach() {
    }

    /**
     * Asks for storage permission, downloads the image off the main thread and saves it to the
     * gallery. The page gets a reply when the URL is blank or the save step has run; after a
     * denial or a download error, it gets no reply.
     */
    fun downloadImage(jsBridge: JsBridge, downloadModel: DownloadModel) {
        val uri = downloadModel.imgUrl

        if (uri.isBlank()) {
            jsBridge.evaluateJavascript(
                    downloadModel.success,
                    WebError("Image url must be not null or blank."))
            return
        }
        Dexter.withActivity(fragment.getHostActivity())
                .withPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .withListener(object : PermissionListener {
                    override fun onPermissionDenied(response: PermissionDeniedResponse?) {
                        // A permanent denial shows a dialog that can open app settings; an
                        // ordinary denial only shows a toast.
                        if (response != null && response.isPermanentlyDenied) {
                            AlertDialog.Builder(fragment.getHostActivity())
                                    .setTitle(CenterR.string.permission_not_granted)
                                    .setMessage(CenterR.string.permission_refused_content)
                                    .setPositiveButton(CenterR.string.permission_positive_button) { di, i ->
                                        onGoSettingsClick(di, i)
                                    }
                                    .setNegativeButton(CenterR.string.permission_negative_button) { di, i ->
                                        onCancelClick(di, i)
                                    }.show()
                        } else {
                            ToastHelper.show(AppContextHolder.getContext(), CenterR.string.deny_info_storage)
                        }
                    }

                    override fun onPermissionGranted(response: PermissionGrantedResponse?) {
                        // The download runs on the io scheduler, and the gallery save and reply
                        // run on main; errors go to ErrorToastObserver.
                        Single.create<String> {
                            val image = UrlDownloadHelper.downloadToTempFile(downloadModel.imgUrl)
                            it.onSuccess(image.absolutePath)
                        }
                                .subscribeOn(RxSchedulers.io())
                                .observeOn(RxSchedulers.main())
                                .subscribe(object : ErrorToastObserver<String>() {
                                    override fun onSuccess(t: String) {
                                        // Success is sent to the page even when the save returns
                                        // null; only the toast tells the two outcomes apart.
                                        val s = ImageSaver.saveImageToGallery(fragment.getHostActivity(), t)
                                        jsBridge.evaluateJavascript(downloadModel.success)
                                        ToastHelper.show(AppContextHolder.getContext(), if (s != null) CenterR.string.pc_lesson_report_share_success else CenterR.string.pc_lesson_report_share_failed)
                                        try {
                                            // deleteOnExit only marks the temp file for deletion
                                            // when the VM exits normally; it is not removed now.
                                            File(t).deleteOnExit()
                                        } catch (e: Exception) {
                                        }
                                    }
                                })
                    }

                    // Continuing the request lets the system permission dialog show without a
                    // custom explanation step.
                    override fun onPermissionRationaleShouldBeShown(request: PermissionRequest?, token: PermissionToken?) {
                        token?.continuePermissionRequest()
                    }
                })
                .check()
    }

    private fun onGoSettingsClick(di: DialogInterface, i: Int) {
        // Opens this app's details screen using a "package:<name>" URI, then closes the dialog.
        val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
        intent.data = Uri.fromParts("package", fragment.getHostActivity().packageName, null)
        fragment.getHostActivity().startActivity(intent)
        di.dismiss()
    }

    private fun onCancelClick(di: DialogInterface, i: Int) {
        di.dismiss()
    }
}
