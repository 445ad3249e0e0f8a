/*
 * Bridges an H5 page hosted in a FragmentActivity to native features: RealTimeComm for messages
 * and media, SignalClient for signal-server calls, file picking and audio recording, and host
 * delegates from AlixRegistry for purchase, share, navigation and tokens. The page registers
 * JsCallback handlers through the setters. Native events such as peer messages, channel joins,
 * resume and pause, back presses and host lesson-ended events are routed to those handlers, and
 * the RealTimeComm-driven ones are posted to the UI thread. RTC statistics feed a BehaviorSubject
 * that drives both tracker reporting and the networkGlitch stream. Construction registers the
 * media listener and creates the engine, startLesson sets the channelId that sendRtmMessage uses,
 * and release tears down the engine, the requests and most callback references.
 */
package com.liulishuo.alix.internal.jsbridge

import android.content.Context
import android.net.Uri
import android.util.Log
import android.view.WindowManager
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import app.audio.AudioRecorderHelper
import com.liulishuo.alix.NetworkMonitor
import com.liulishuo.alix.internal.WebViewActivity
import com.liulishuo.alix.model.ActionJSResultModel
import com.liulishuo.alix.model.FormDataJSParamsModel
import com.liulishuo.alix.model.NavigateModel
import com.liulishuo.alix.model.PurchaseCallbackParamModel
import com.liulishuo.alix.model.PurchaseParamModel
import com.liulishuo.alix.model.StartLessonActionModel
import com.liulishuo.alix.model.StartLessonJSResultModel
import com.liulishuo.alix.model.TokenInvalidModel
import com.liulishuo.alix.model.TrialActionModel
import com.liulishuo.alix.model.WebErrorJSResultModel
import com.liulishuo.alix.model.WebShareParamModel
import file.FileManager
import io.agora.rtc.IRtcEngineEventHandler
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.subjects.BehaviorSubject
import app.build.RxSchedulers
import org.json.JSONObject
import realtime.comm.ActionCallback
import realtime.comm.RealTimeComm
import realtime.comm.RealTimeMediaCallback
import app.alix.AlixRegistry
import signal.SignalClient
import io.reactivex.android.schedulers.AndroidSchedulers
import util.JsonHelper
import com.liulishuo.brick.util.JsonUtils
import util.ResultCallback
import com.liulishuo.ui.utils.ScreenUtils
import util.StatusBarHelper
import java.util.concurrent.TimeUnit

/**
 * 实现 H5 与原生交互的 handler 类
 */
class AlixJSHandler(
        context: Context,
        private val activity: FragmentActivity,
        private val url: String?
) {
    private val tag = "AlixJSHandler"
    /**
     * Holds picked and recorded files; captureFile adds each finished recording here, and
     * releaseFileManager releases it.
     */
    private val fileManager = FileManager(context)
    /**
     * Does the actual audio recording; its output paths are handed over to fileManager in
     * captureFile.
     */
    private val tempFileManager = AudioRecorderHelper()
    /**
     * Built once from envConfig at construction, so later changes to envConfig are not seen by
     * this handler.
     */
    private val apiService = with(AlixRegistry.instance) { SignalClient(envConfig.signalBaseUrl, envConfig.loggingEnabled, envConfig.httpClient) }
    /**
     * Kept so that a repeated startLesson can cancel the previous, still-running account request.
     */
    private var startLessonDisposable: Disposable? = null
    private var formDataDisposable: Disposable? = null

    /**
     * Receives RTM action messages from the peer; it is always invoked through
     * notifyMessageCallback on the UI thread.
     */
    private var messageCallback: JsCallback? = null
    private var enterChannelCallback: JsCallback? = null
    private var backPressedCallback: JsCallback? = null

    private var resumeCallback: JsCallback? = null
    private var pauseCallback: JsCallback? = null
    private var lessonEndedCallback: JsCallback? = null

    private var statusBarCallback: StatusBarCallback? = null
    /**
     * Every entry is invoked and the list emptied when the host's pendingFlushEvents emits.
     */
    private val pendingCallbacks = ArrayList<JsCallback>()
    /**
     * Stays empty until startLesson's account request succeeds; it is then used as the peer id for
     * RTM messages and reported back in onJoinChannel.
     */
    private var channelId: String = ""

    /**
     * Holds the latest converted RTC stats sample; both the tracker subscription below and
     * networkGlitch are derived from it.
     */
    private val instantSubject = BehaviorSubject.create<NetworkMonitor.Instant>()
    private val compositeDisposable = CompositeDisposable()

    /**
     * Kotlin runs initializers in declaration order, so this subscription exists before
     * rtcEventListener is registered in the later init block; retry resubscribes after an error so
     * reporting keeps going.
     */
    init {
        compositeDisposable.add(
            with(NetworkMonitor) { instantSubject.trackable() }
                .observeOn(AndroidSchedulers.mainThread())
                .retry()
                .subscribe { AlixRegistry.instance.alixTracker.onRTCStat(it) }
        )
    }

    /**
     * Built on first access; publish plus connect shares one upstream subscription among all
     * subscribers, and the connection is added to compositeDisposable so release ends it;
     * throttleLast then emits at most the last glitch of each 2-second window.
     */
    val networkGlitch: Observable<Unit> by lazy {
        with(NetworkMonitor) { instantSubject.networkGlitch() }
                .observeOn(AndroidSchedulers.mainThread())
                .retry()
                .publish()
                .apply {
                    connect {
                        compositeDisposable.add(it)
                    }
                }
                .throttleLast(2, TimeUnit.SECONDS)
    }

    /**
     * Listener registered with RealTimeComm; handlers that reach JS callbacks hop to the UI thread
     * through runOnUiThread.
     */
    private val rtcEventListener = object : RealTimeMediaCallback.EmptyRealTimeMediaCallback() {
        override fun onStats(stats: IRtcEngineEventHandler.RtcStats?) {
            super.onStats(stats)
            // Null stats are ignored, and samples whose conversion yields null are dropped rather
            // than pushed into the subject.
            stats?.let {
                it.kotlin()
                        ?.let {
                            instantSubject.onNext(it)
                        }
            }
        }

        override fun onMessageReceived(message: String, peerId: String) {
            Log.d(tag, "onMessageReceived: $message")
            try {
                // Malformed JSON throws here and is caught below, where it is only printed, so the
                // page sees nothing.
                val jsonObject = JSONObject(message)
                val action = JsonUtils.getString(jsonObject, "action")
                // end_lesson and timeout forward the raw message; join_channel enters the channel
                // named in the message and is not forwarded; any other non-empty action is
                // forwarded, e.g. {"action":"pause"} reaches messageCallback wrapped in
                // ActionJSResultModel, while an empty action is dropped.
                when (action) {
                    "end_lesson", "timeout" -> {
                        notifyMessageCallback(JsonHelper.toString(ActionJSResultModel(message)))
                    }
                    "join_channel" -> {
                        // This local shadows the channelId field, so the field keeps the signal
                        // account while the engine enters the channel from the message.
                        val channelId = JsonUtils.getString(jsonObject, "channel_id")
                        RealTimeComm.instance.enterChannel(channelId, 0)
                    }
                    else -> {
                        if (action.isNotEmpty()) {
                            notifyMessageCallback(JsonHelper.toString(ActionJSResultModel(message)))
                        }
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        override fun onJoinChannel(cid: String) {
            Log.d(tag, "onEnterChannel")
            // Pairs the signal account stored in the field with the channel id reported by the
            // engine.
            val joinChannelResultModel = StartLessonJSResultModel(channelId, cid)
            activity.runOnUiThread {
                enterChannelCallback?.invoke(null, JsonHelper.toString(joinChannelResultModel))
            }
        }

        override fun onError(type: Int, errorCode: Int) {
            // Only type 1 maps to rtm_error; any other type, e.g. 2, is logged as rtc_error.
            val eventName = if (type == 1) "rtm_error" else "rtc_error"
            AlixRegistry.instance.alixTracker.logEvent("alix_sdk", eventName, mapOf(
                    "error_code" to errorCode.toString()
            ))
        }
    }

    init {
        // The listener is set before create, so it is already in place for any event raised while
        // the engine is created.
        RealTimeComm.instance.apply {
            setEventListener(rtcEventListener)
            create(context)
        }
        activity.lifecycle.addObserver(object : LifecycleObserver {
            private val disposables = CompositeDisposable()

            // 页面可见期间订阅宿主事件
            @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
            fun onCreate() {
                // Both host subscriptions are added on each resume and cleared on pause, so
                // lesson-ended and flush events only reach the page while the activity is resumed.
                with(AlixRegistry.instance) {
                    envConfig.lessonEndedEvents?.apply {
                        // subscribe may yield null here, so only a non-null disposable is added to
                        // the observer's composite.
                        this.subscribe { lessonEndedCallback?.invoke() }
                                .let { it?.let { disposable -> disposables.add(disposable) } }
                    }
                    envConfig.pendingFlushEvents?.apply {
                        this.subscribe { flushPendingCallbacks() }
                                .let { it?.let { disposable -> disposables.add(disposable) } }
                    }
                }
            }

            @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
            fun onResume() {
                // Invoked with the default null model and no arguments, the same as every other
                // no-argument invoke in this file.
                resumeCallback?.invoke()
            }

            @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
            fun onPause() {
                pauseCallback?.invoke()
            }

            @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
            fun onDestroy() {
                // clear disposes the current subscriptions but leaves the composite usable, so the
                // next resume can add new ones.
                disposables.clear()
            }
        })
    }

    private fun notifyMessageCallback(message: String?) {
        // The callback is read when the runnable runs, so one removed by release in the meantime
        // is skipped.
        activity.runOnUiThread {
            messageCallback?.invoke(null, message)
        }
    }

    private fun flushPendingCallbacks() {
        for (callback in pendingCallbacks) callback.invoke()
        pendingCallbacks.clear()
    }

    /**
     * 打开指定URL
     * @param url
     */
    fun openUrl(url: String) {
        // Nothing happens when no alixDelegate is registered.
        activity?.let { AlixRegistry.instance.alixDelegate?.openWebPage(it, url) }
    }

    /**
     * 打开文件选择器
     * @param callback
     */
    fun pickFile(mimeType: String?, callback: FileManager.PlayerCallback) =
            fileManager.pickFile(mimeType, callback)

    /**
     * 提交表单数据
     * @param formDataParamsModel
     */
    fun postFormData(formDataParamsModel: FormDataJSParamsModel) {
        // Disposing the earlier request means only the latest submission's outcome is logged.
        if (formDataDisposable?.isDisposed == false) formDataDisposable?.dispose()
        // Runs on the io scheduler; the outcome is only logged and tracked, and the page gets no
        // callback.
        formDataDisposable = apiService
                .postFormData(formDataParamsModel)
                .subscribeOn(RxSchedulers.io())
                .subscribe(
                        {
                            Log.d(tag, "postFormData success")
                        },
                        {
                            Log.d(tag, "postFormData error: ${it.message}")
                            AlixRegistry.instance.alixTracker.logEvent("alix_sdk", "post_form_data_error", mapOf(
                                    "error_msg" to it.message.toString()
                            ))
                        }
                )
    }

    /**
     * 购买课程使用
     * @param model H5传递过来的参数模型
     * @param jsCallback 回调函数
     */
    fun purchase(model: PurchaseParamModel, jsCallback: JsCallback) {
        // On success the page gets PurchaseCallbackParamModel serialized as the first argument; on
        // failure a WebErrorJSResultModel as the model. Without a delegate jsCallback is never
        // called.
        activity.let {
            AlixRegistry.instance.alixDelegate
                    ?.requestAuth(
                            it,
                            model.upc,
                            model.packageId,
                            { purchaseResult ->
                                jsCallback.invoke(null, JsonHelper.toString(PurchaseCallbackParamModel(purchaseResult)))
                            },
                            { errorCode, errorMessage -> jsCallback.invoke(WebErrorJSResultModel(errorMessage, errorCode)) }
                    )

        }
    }

    /**
     * Each setter keeps a single slot, so a later registration replaces the earlier one.
     */
    fun setMessageCallback(onInvokeJSCallback: JsCallback) {
        messageCallback = onInvokeJSCallback
    }

    fun setBackPressedCallback(onInvokeJSCallback: JsCallback) {
        backPressedCallback = onInvokeJSCallback
    }

    fun setResumeCallback(onInvokeJSCallback: JsCallback) {
        resumeCallback = onInvokeJSCallback
    }

    fun setLessonEndedCallback(onInvokeJSCallback: JsCallback) {
        lessonEndedCallback = onInvokeJSCallback
    }

    fun setPauseCallback(onInvokeJSCallback: JsCallback) {
        pauseCallback = onInvokeJSCallback
    }

    fun setEnterChannelCallback(onInvokeJSCallback: JsCallback) {
        enterChannelCallback = onInvokeJSCallback
    }

    fun setStatusBarCallback(onToggleStatusBarCallback: StatusBarCallback) {
        statusBarCallback = onToggleStatusBarCallback
    }

    fun sendRtmMessage(message: String) {
        // Before startLesson has succeeded, channelId is still empty.
        RealTimeComm.instance.sendPeerMessage(channelId, message, null)
    }

    /**
     * 课内分享
     * @param model H5传递过来的参数模型
     * @param jsCallback 回调函数
     */
    fun share(model: WebShareParamModel, jsCallback: JsCallback) {
        activity?.let {
            // The success string from the delegate is ignored; the page only learns that sharing
            // finished without error.
            AlixRegistry.instance.alixDelegate?.share(
                    it,
                    model,
                    { paramString -> jsCallback.invoke() },
                    { errorCode, errorMessage ->
                        jsCallback.invoke(WebErrorJSResultModel(errorMessage, errorCode))
                    }
            )
        }
    }

    /**
     * 开始课程
     * @param lessonId
     * @param param
     */
    fun startLesson(lessonId: String, param: String?) {
        (activity as? WebViewActivity)?.keepScreenOn()
        // Cancels a pending start and exits the current RealTimeComm session before a new account
        // is requested.
        if (startLessonDisposable?.isDisposed == false) startLessonDisposable?.dispose()
        RealTimeComm.instance.exit()
        // Chain: fetch the account on io, store it as channelId, log in, then send
        // StartLessonActionModel to that peer.
        startLessonDisposable =
                apiService.getSignalServerAccount()
                        .subscribeOn(RxSchedulers.io())
                        .subscribe(
                                { signalAccount ->
                                    channelId = signalAccount
                                    RealTimeComm.instance.login(object : ActionCallback {
                                        override fun onSuccess() {
                                            // lessonId must be numeric, since toLong throws
                                            // NumberFormatException otherwise.
                                            val startLessonActionModel = StartLessonActionModel(
                                                    lessonId.toLong(),
                                                    AlixRegistry.instance.envConfig.userId,
                                                    param
                                            )
                                            RealTimeComm.instance.sendPeerMessage(channelId, JsonHelper.toString(startLessonActionModel), null)
                                        }

                                        // A login failure is only logged; the page is not told.
                                        override fun onError(resultCode: Int, errorMsg: String) {
                                            Log.d(tag, "startRtm error: $errorMsg")
                                        }
                                    })
                                },
                                {
                                    // Account request failures are logged and tracked as
                                    // start_lesson_api_error, with no callback to the page.
                                    Log.d(tag, "startLesson error: ${it.message}")
                                    AlixRegistry.instance.alixTracker.logEvent("alix_sdk", "start_lesson_api_error", mapOf(
                                            "error_msg" to it.message.toString()
                                    ))
                                }
                        )
    }

    /**
     * 音频录制
     * @param completeCallback 录制完成后的回调
     */
    fun captureFile(completeCallback: AudioRecorderHelper.RecordCallback) =
            AlixRegistry.instance.alixDelegate?.onResult(activity, object : ResultCallback {
                // Recording starts only after the delegate reports success; captureFile returns
                // null and nothing is called back if no delegate is registered.
                override fun onSuccess() {
                    tempFileManager.startRecording(object : AudioRecorderHelper.RecordCallback {
                        override fun onComplete(tempFilePath: String, duration: Int) {
                            // The path is registered with fileManager before the page's callback
                            // sees it.
                            fileManager.addFile(tempFilePath)
                            completeCallback.onComplete(tempFilePath, duration)
                        }

                        override fun onCompleteError(exception: Throwable?) {
                            completeCallback.onCompleteError(exception)
                        }
                    })
                }

                override fun onError() {
                    // A delegate error is reported as a completion error with no exception.
                    completeCallback.onCompleteError(null)
                }

            })

    /**
     * 关闭课程
     */
    fun closeLesson() {
        (activity as? WebViewActivity)?.allowScreenOff()
        // Leaves the channel without destroying the engine; release does the destroy.
        RealTimeComm.instance.leaveChannel()
    }

    /**
     * 结束音频录制
     */
    fun stopRecording() {
        tempFileManager.stopRecording()
    }

    /**
     * 释放文件管理器
     */
    fun releaseFileManager() {
        fileManager.release()
    }

    /**
     * 设置用户Token
     * @param param H5传递过来的参数模型
     * @param jsCallback 回调函数
     */
    fun setToken(param: TokenInvalidModel, jsCallback: JsCallback) {
        // A null token is passed on as an empty string; the page is called back right away without
        // waiting for any result.
        AlixRegistry.instance.alixDelegate?.setUserId(param.token ?: "")
        jsCallback.invoke()
    }

    /**
     * 退出课程
     */
    fun finishTrial(model: TrialActionModel) {
        // 支持h5退出课程
        activity.finish()
        // finish does not stop this method, so the debug flag is still set after finishing.
        AlixRegistry.instance.alixDelegate?.setDebugEnabled(model.hasReport)
    }

    /**
     * 释放返回键回调的引用
     */
    fun clearBackPressedCallback() {
        // Dropping the reference means later back presses reach no page handler, while
        // onBackPressed still reports them consumed.
        backPressedCallback = null
    }

    fun clearLessonEndedCallback() {
        lessonEndedCallback = null
    }

    fun clearResumeCallback() {
        resumeCallback = null
    }

    fun clearPauseCallback() {
        pauseCallback = null
    }

    fun close() {
        // Finishes first, then lets the delegate's onStart run.
        activity?.finish()
        AlixRegistry.instance.alixDelegate?.onStart()
    }

    fun getUrl(): String? = url

    fun release() {
        // Resume, pause and lessonEnded callbacks are not cleared here; they have their own clear
        // methods.
        RealTimeComm.instance.destroy()
        startLessonDisposable?.dispose()
        formDataDisposable?.dispose()
        statusBarCallback = null
        messageCallback = null
        backPressedCallback = null
        enterChannelCallback = null
        // dispose, unlike clear, is final: anything added afterwards, such as a late networkGlitch
        // connection, is disposed at once.
        compositeDisposable.dispose()
    }

    /**
     * Converts pixels to density-independent units with truncation, e.g. 75 px at density 3.0
     * gives 25, and 80 px gives 26.
     */
    fun getStatusBarHeight() =
        (ScreenUtils.getStatusBarHeight() / activity.resources.displayMetrics.density).toInt()

    fun notifyStatusBar(visible: Boolean) {
        // Does nothing if no status bar callback is registered.
        statusBarCallback?.onToggle(visible)
    }

    fun onBackPressed(): Boolean {
        backPressedCallback?.invoke()
        // Always reports the press as consumed, even when no page handler is set.
        return true
    }

    fun clearKeepScreenOn() {
        // Removes the keep-screen-on flag from the activity window; keepScreenOn below adds it
        // back.
        activity?.window?.clearFlags(
            WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
    }

    fun keepScreenOn() {
        activity?.window?.addFlags(
            WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
        )
    }

    fun navigate(navigateModel: NavigateModel) {
        try {
            // Only the path is matched, so "/feedback_page" on any scheme or host opens the native
            // page with the params, or an empty map when there are none.
            when (Uri.parse(navigateModel.url).path) {
                "/feedback_page" -> {
                    AlixRegistry.instance.alixDelegate?.openPage(
                            activity,
                            navigateModel.param ?: hashMapOf()
                    )
                }
                else -> {
                    val uriWithParams = Uri.parse(navigateModel.url).buildUpon().apply {
                        navigateModel.param?.forEach { (key, value) -> appendQueryParameter(key, value) }
                    }.build()
                    AlixRegistry.instance.alixDelegate?.openDeepLink(activity, uriWithParams)
                }
            }
        } catch (e: Exception) {
            // 解析或跳转失败时忽略
        }
        // Runs even when parsing or opening failed, since such exceptions are swallowed above.
        if (navigateModel.closeWebview) {
            activity.finish()
        }
    }

    /**
     * A null model means success, and results travel in args; on failure the model carries the
     * error message and code.
     */
    interface JsCallback {
        fun invoke(
                model: WebErrorJSResultModel? = null,
                vararg args: Any?
        )
    }

    /**
     * Registered through setStatusBarCallback and driven by notifyStatusBar.
     */
    interface StatusBarCallback {
        fun onToggle(visible: Boolean)
    }
}
