/*
 * Exposes native features to a web page: each @WebMethod function is callable from JS and mostly
 * forwards to AlixJSHandler or AlixRegistry. Replies go back by evaluating a JS function whose
 * name the page passes in its params, with an error model first and results after it.
 * Callback-style methods hand the handler a JsCallback that does this evaluation later, when the
 * handler fires it. A study-duration timer is kept in startLearnTime and jsStateLearning: JS
 * lesson and pause/recover calls set both, and activity resume/pause restart or stop the clock
 * without changing jsStateLearning. Network glitches from the handler are pushed to whichever
 * listener the page registered through on.networkGlitch.
 */
package com.liulishuo.alix.internal.jsbridge

import android.annotation.SuppressLint
import android.os.SystemClock
import android.util.Log

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent

import app.alix.AlixRegistry
import app.audio.AudioRecorderHelper
import file.FileManager

import com.liulishuo.alix.model.FormDataJSParamsModel
import com.liulishuo.alix.model.JumpPresaleModel
import com.liulishuo.alix.model.NavigateModel
import com.liulishuo.alix.model.OpenWebviewModel
import com.liulishuo.alix.model.PageTrackPayloadModel
import com.liulishuo.alix.model.PlayVoiceJSParamsModel
import com.liulishuo.alix.model.PurchaseParamModel
import com.liulishuo.alix.model.ReceiveActionJSParamsModel
import com.liulishuo.alix.model.StartLessonJSParamsModel
import com.liulishuo.alix.model.StartRecordJSParamsModel
import com.liulishuo.alix.model.StatusBarHeightJSResultModel
import com.liulishuo.alix.model.StopLessonJSParamsModel
import com.liulishuo.alix.model.ToggleStatusBarJSParamsModel
import com.liulishuo.alix.model.TokenInvalidModel
import com.liulishuo.alix.model.TrialActionModel
import com.liulishuo.alix.model.WebAuthDataJSResultModel
import com.liulishuo.alix.model.WebErrorJSResultModel
import com.liulishuo.alix.model.WebShareParamModel
import com.liulishuo.lingoweb.JsBridge
import com.liulishuo.lingoweb.LingoWebLogger
import com.liulishuo.lingoweb.WebMethod
import com.liulishuo.lingoweb.gson.GsonConvertFactory

import java.util.concurrent.ConcurrentHashMap

import io.reactivex.android.schedulers.AndroidSchedulers
import org.json.JSONObject

/**
 * Silences lint's warning about the Disposable returned by subscribe in init, which is not kept.
 */
@SuppressLint("CheckResult")
class AlixJSBridge(jsEvaluator: JsBridge.JsEvaluator, private val handler: AlixJSHandler) :
    JsBridge(jsEvaluator),
    LifecycleObserver {
    private val TAG = "AlixJSBridge"
    /**
     * Maps an event name to the JS callback name. Web methods write it, and the glitch
     * subscription reads it on the scheduler from AndroidSchedulers.mainThread(), so it is a ConcurrentHashMap.
     */
    private val eventListeners = ConcurrentHashMap<String, String>()
    /**
     * Set by startLesson and read by stopLesson and stopRecordLearning; while it is empty,
     * stopRecordLearning reports nothing.
     */
    private var startLessonId = ""

    // 开课统计
    private var startLearnTime = 0L
    /**
     * True while the page regards study time as running; only JS-driven calls change it, and the
     * lifecycle handlers only read it.
     */
    private var jsStateLearning = false

    /**
     * Values passed to recordStudySectionDuration to mark whether handler.getUrl() returned "be".
     */
    companion object {
        private const val UNKNOWN = 0
        private const val BE_ALIX = 1
    }

    init {
        // Priorities 2 to 6 match android.util.Log's VERBOSE to ERROR constants; any other
        // priority is dropped, and only errors pass the throwable on.
        LingoWebLogger.setLogger(object : LingoWebLogger.Logger {
            override fun log(priority: Int, message: String?, throwable: Throwable?) {
                when (priority) {
                    2 -> android.util.Log.v(TAG, message)
                    3 -> android.util.Log.d(TAG, message)
                    4 -> android.util.Log.i(TAG, message)
                    5 -> android.util.Log.w(TAG, message)
                    6 -> android.util.Log.e(TAG, message, throwable)
                }
            }
        })

        // Lets web methods take typed model parameters such as PurchaseParamModel, converted from
        // the page's JSON by Gson.
        addConvertFactory(GsonConvertFactory())

        // Emissions are moved to the main thread, and retry() resubscribes after any error so
        // glitches keep arriving. An emission is dropped if no listener is registered at that
        // moment.
        handler.networkGlitch
            .observeOn(AndroidSchedulers.mainThread())
            .retry()
            .subscribe { unit ->
                eventListeners["networkGlitch"]?.let { evaluateJavascript(it, unit) }
            }
    }

    //region Biz methods

    @WebMethod("sendAction")
    fun sendAction(params: JSONObject) {
        android.util.Log.d(TAG, "sendAction $params")
        // The page's JSON is forwarded as a raw string, without parsing.
        handler.sendRtmMessage(params.toString())
    }

    @WebMethod("purchase")
    fun purchase(model: PurchaseParamModel) {
        // The callback name is captured now because the handler answers later through the
        // JsCallback.
        val cb = model.success
        handler.purchase(model, object : AlixJSHandler.JsCallback {
            override fun invoke(error: WebErrorJSResultModel?, vararg param: Any?) {
                evaluateJavascript(cb, error, param)
            }
        })
    }

    @WebMethod("share")
    fun share(model: WebShareParamModel) {
        val cb = model.success
        handler.share(model, object : AlixJSHandler.JsCallback {
            override fun invoke(error: WebErrorJSResultModel?, vararg param: Any?) {
                evaluateJavascript(cb, error, param)
            }
        })
    }

    @WebMethod("jumpPresale")
    fun jumpPresale(model: JumpPresaleModel) {
        // Only notifies the delegate; nothing is sent back to the page.
        AlixRegistry.instance.alixDelegate?.onNativeEvent(model.type)
    }

    @WebMethod("trialGoNext")
    fun trialGoNext(jsParam: TrialActionModel) {
        handler.finishTrial(jsParam)
    }

    @WebMethod("tokenInvalid")
    fun tokenInvalid(jsParam: TokenInvalidModel) {
        // The handler's error and params are ignored; the page's success function receives the
        // error model built from a null throwable.
        handler.setToken(jsParam, object : AlixJSHandler.JsCallback {
            override fun invoke(error: WebErrorJSResultModel?, vararg param: Any?) {
                evaluateJavascriptError(jsParam.success, null)
            }
        })
    }

    @WebMethod("openWebview")
    fun openLLSWebView(model: OpenWebviewModel) {
        handler.openUrl(model.url)
    }

    @WebMethod("navigate")
    fun navigate(param: NavigateModel) {
        handler.navigate(param)
    }

    //endregion

    //region Media methods

    @WebMethod("startRecord")
    fun startRecord(params: StartRecordJSParamsModel) {
        android.util.Log.d(TAG, "startRecord $params")
        // Success and failure both reply to params.complete: success passes a null error with the
        // file path and duration, and failure passes an error model carrying the throwable's
        // message.
        handler.captureFile(object : AudioRecorderHelper.RecordCallback {
            override fun onComplete(tempFilePath: String, duration: Int) {
                evaluateJavascript(params.complete, null, tempFilePath, duration)
            }

            override fun onCompleteError(throwable: Throwable?) {
                evaluateJavascriptError(params.complete, throwable)
            }
        })
    }

    @WebMethod("stopRecord")
    fun stopRecord() {
        android.util.Log.d(TAG, "stopRecord")
        // Sends nothing back to the page itself.
        handler.stopRecording()
    }

    @WebMethod("playVoice")
    fun playVoice(param: PlayVoiceJSParamsModel) {
        android.util.Log.d(TAG, "playVoice")
        // Same pattern as startRecord: on completion, params.complete gets a null error, and on
        // failure it gets an error model.
        handler.pickFile(param.filePath, object : FileManager.PlayerCallback {
            override fun onComplete() {
                evaluateJavascript(param.complete, null)
            }

            override fun onPlayError(throwable: Throwable) {
                evaluateJavascriptError(param.complete, throwable)
            }
        })
    }

    @WebMethod("stopVoice")
    fun stopVoice() {
        android.util.Log.d(TAG, "stopVoice")
        handler.releaseFileManager()
    }

    //endregion

    //region Native methods

    @WebMethod("doPage")
    fun doPage(param: JSONObject) {
        android.util.Log.d(TAG, "doPage $param")
        // doPage and doAction parse the same payload shape; doPage logs a page view and doAction
        // logs an event, both under category "alix_sdk".
        val model = PageTrackPayloadModel.parse(param)
        AlixRegistry.instance.alixTracker.logPageView("alix_sdk", model.eventRefId, model.paramsMap)
    }

    @WebMethod("doAction")
    fun doAction(param: JSONObject) {
        android.util.Log.d(TAG, "doAction $param")
        val model = PageTrackPayloadModel.parse(param)
        AlixRegistry.instance.alixTracker.logEvent("alix_sdk", model.eventRefId, model.paramsMap)
    }

    @WebMethod("keepScreenOff")
    fun keepScreenOff() {
        handler.clearKeepScreenOn()
    }

    @WebMethod("keepScreenOn")
    fun keepScreenOn() {
        handler.keepScreenOn()
    }

    @WebMethod("on.networkGlitch")
    fun onNetworkGlitch(params: JSONObject) {
        // The key "networkGlitch" must match the one read by the subscription in init.
        onEvent("networkGlitch", params)
    }

    @WebMethod("off.networkGlitch")
    fun offNetworkGlitch(params: JSONObject) {
        offEvent("networkGlitch")
    }

    @WebMethod("toggleStatusBar")
    fun toggleStatusBar(params: ToggleStatusBarJSParamsModel) {
        android.util.Log.d(TAG, "toggleStatusBar ${params.hidden}")
        handler.notifyStatusBar(params.hidden)
    }

    @WebMethod("getStatusBarHeight")
    fun getStatusBarHeight(): StatusBarHeightJSResultModel {
        android.util.Log.d(TAG, "getStatusBarHeight")
        // Answered synchronously as the return value rather than through a callback.
        return StatusBarHeightJSResultModel(handler.getStatusBarHeight())
    }

    @WebMethod("postFormData")
    fun postFormData(formData: FormDataJSParamsModel) {
        android.util.Log.d(TAG, "postFormData")
        handler.postFormData(formData)
    }

    //endregion

    //region Alix methods

    @WebMethod("getUserInfo")
    fun getUserInfo(): Map<String, Any?> {
        // An empty map stands in when no delegate is set, so the page still receives an object.
        return AlixRegistry.instance.userInfoDelegate?.userInfo ?: emptyMap()
    }

    @WebMethod("getAuthData")
    fun getAuthData(): WebAuthDataJSResultModel {
        android.util.Log.d(TAG, "getAuthData")
        val registry = AlixRegistry.instance
        val userInfo = registry.userInfoDelegate
        // Without a user-info delegate, userId and the access token fall back to empty strings,
        // while the env fields are always read from envConfig.
        val userId = userInfo?.userId ?: ""
        val userName = userInfo?.userName ?: ""
        val envConfig = registry.envConfig
        return WebAuthDataJSResultModel(
            userId, userInfo?.accessToken() ?: "",
            deviceId = envConfig.deviceId, sDeviceId = envConfig.sDeviceId,
            appId = envConfig.appId, appVersion = envConfig.appVersion
        )
    }

    @WebMethod("closeWebview")
    fun closeWebview() {
        android.util.Log.d(TAG, "closeWebview")
        handler.close()
    }

    @WebMethod("startLesson")
    fun startLesson(params: StartLessonJSParamsModel) {
        android.util.Log.d(TAG, "startLesson ${params.lessonId}")
        // An empty id stops everything that follows: no lesson start, no callback registration and
        // no timing.
        if (params.lessonId.isEmpty()) {
            android.util.Log.d(TAG, "lessonId is empty")
            return
        }
        this.handler.startLesson(params.lessonId, params.payload)

        // params.complete is answered only when the handler fires this callback.
        handler.setEnterChannelCallback(object : AlixJSHandler.JsCallback {
            override fun invoke(error: WebErrorJSResultModel?, vararg param: Any?) {
                evaluateJavascript(params.complete, error, param)
            }
        })

        // Stored so that stopLesson and the duration record refer to this lesson; a later
        // startLesson overwrites it.
        startLessonId = params.lessonId

        AlixRegistry.instance.alixDelegate?.recordLessonStart(startLessonId)
        // If the timer is already running, its original start time is kept.
        startRecordLearning()
    }

    @WebMethod("stopLesson")
    fun stopLesson(param: StopLessonJSParamsModel) {
        android.util.Log.d(TAG, "stopLesson")
        handler.closeLesson()
        // The end record uses the id from the last startLesson; stopRecordLearning then reports
        // the duration and resets the timer.
        AlixRegistry.instance.alixDelegate?.recordLessonEnd(startLessonId)
        stopRecordLearning()
    }

    @WebMethod("receiveAction")
    fun receiveAction(params: ReceiveActionJSParamsModel) {
        android.util.Log.d(TAG, "receiveAction ${params.listener}")
        // Messages from the handler are forwarded to the JS function named by params.listener.
        handler.setMessageCallback(object : AlixJSHandler.JsCallback {
            override fun invoke(error: WebErrorJSResultModel?, vararg param: Any?) {
                android.util.Log.d(TAG, "invokeReceiveAction $param")
                evaluateJavascript(params.listener, error, param)
            }
        })
    }

    @WebMethod("onActive")
    fun bindActive(params: ReceiveActionJSParamsModel) {
        // The on/off pairs (Active, Suspend, Interest, Close) share one pattern: the on method
        // gives the handler a callback that evaluates params.listener, and the off method asks the
        // handler to clear it.
        handler.setResumeCallback(object : AlixJSHandler.JsCallback {
            override fun invoke(error: WebErrorJSResultModel?, vararg param: Any?) {
                evaluateJavascript(params.listener, error, param)
            }
        })
    }

    @WebMethod("offActive")
    fun unBindActive() {
        handler.clearResumeCallback()
    }

    @WebMethod("onSuspend")
    fun bindSuspend(params: ReceiveActionJSParamsModel) {
        handler.setPauseCallback(object : AlixJSHandler.JsCallback {
            override fun invoke(error: WebErrorJSResultModel?, vararg param: Any?) {
                evaluateJavascript(params.listener, error, param)
            }
        })
    }

    @WebMethod("offSuspend")
    fun unBindSuspend() {
        handler.clearPauseCallback()
    }

    @WebMethod("onInterest")
    fun onInterest(params: ReceiveActionJSParamsModel) {
        handler.setLessonEndedCallback(object : AlixJSHandler.JsCallback {
            override fun invoke(error: WebErrorJSResultModel?, vararg param: Any?) {
                evaluateJavascript(params.listener, error, param)
            }
        })
    }

    @WebMethod("offInterest")
    fun offInterest() {
        handler.clearLessonEndedCallback()
    }

    @WebMethod("offClose")
    fun offClose() {
        handler.clearBackPressedCallback()
    }

    @WebMethod("onClose")
    fun onClose(params: ReceiveActionJSParamsModel) {
        android.util.Log.d(TAG, "onClose $params")
        handler.setBackPressedCallback(object : AlixJSHandler.JsCallback {
            override fun invoke(error: WebErrorJSResultModel?, vararg param: Any?) {
                evaluateJavascript(params.listener, error, param)
            }
        })
    }

    //endregion

    //region Lifecycle

    private fun startRecordLearning(callFromJs: Boolean = true) {
        // Zero means stopped, so a call while running keeps the first start; for example, starting
        // at 10000 ms and calling again at 15000 ms leaves 10000.
        if (startLearnTime == 0L) {
            startLearnTime = SystemClock.elapsedRealtime()
        }

        // The lifecycle resume path passes false, which restarts the clock without marking the
        // page as learning.
        if (!callFromJs) {
            return
        }

        this.jsStateLearning = true
    }

    private fun stopRecordLearning(callFromJs: Boolean = true) {
        // With no running timer, there is nothing to report.
        if (startLearnTime == 0L) {
            return
        }

        // This returns before startLearnTime is reset, so the timer keeps running.
        if (startLessonId.isEmpty()) {
            return
        }

        // elapsedRealtime keeps counting through deep sleep and ignores wall-clock changes; for
        // example, a start at 10000 and now at 70000 gives 60000 ms.
        val duration = SystemClock.elapsedRealtime() - startLearnTime
        handler.getUrl().let {
            // A URL of "be" maps to BE_ALIX and anything else to UNKNOWN; a null URL uses the
            // two-argument overload instead.
            val beAlix = when (it) {
                "be" -> BE_ALIX
                else -> UNKNOWN
            }

            if (it == null) {
                AlixRegistry.instance.alixDelegate?.recordStudySectionDuration(
                    startLessonId,
                    duration
                )
            } else {
                AlixRegistry.instance.alixDelegate?.recordStudySectionDuration(
                    startLessonId,
                    duration,
                    beAlix
                )
            }
        }
        // The reset makes the next start take a fresh time, so each section is reported
        // separately.
        startLearnTime = 0L
        // The lifecycle pause path keeps jsStateLearning true so ON_RESUME restarts timing. For
        // example, startLesson at 0 s, pause at 30 s (reports 30000), resume at 50 s and
        // stopLesson at 80 s (reports 30000).
        if (callFromJs) {
            this.jsStateLearning = false
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun onActivityResume() {
        // Resumes timing only if the page still counts study time as running.
        if (jsStateLearning) {
            startRecordLearning(false)
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    fun onActivityPause() {
        // Stops the clock while the activity is paused but leaves jsStateLearning true.
        if (jsStateLearning) {
            stopRecordLearning(false)
        }
    }

    @WebMethod("pauseStudyDuration")
    fun pauseStudy() {
        // Clears jsStateLearning, so activity resume won't restart timing until
        // recoverStudyDuration is called.
        stopRecordLearning()
    }

    @WebMethod("recoverStudyDuration")
    fun recoverStudy() {
        startRecordLearning()
    }

    //endregion

    //region Helper methods

    fun evaluateJavascriptError(methodName: String?, throwable: Throwable?): Boolean {
        // The error model carries the throwable's message, or an empty string when there is none;
        // the result of evaluateJavascript is returned as is.
        return evaluateJavascript(methodName, WebErrorJSResultModel(throwable?.message ?: ""))
    }

    private fun onEvent(eventName: String, params: JSONObject) {
        // optString gives "" for a missing key, so {"listener":"cb1"} stores cb1, while {} or a
        // blank name unregisters the event.
        val callbackName = params.optString("listener")
            ?.takeIf { it.isNotBlank() }
            ?: return offEvent(eventName)
        eventListeners[eventName] = callbackName
    }

    private fun offEvent(eventName: String) {
        // Removing an absent key does nothing.
        eventListeners.remove(eventName)
    }

    //endregion
}
