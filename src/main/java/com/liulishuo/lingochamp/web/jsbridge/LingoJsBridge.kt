/*
 * Exposes named native methods to the web page: each @WebMethod name maps to the function carrying
 * it, and arguments arrive as the model types through the Gson converter added in init. Nearly
 * every method forwards to LingoJsHandler, passing the bridge itself when the handler has to
 * answer the page by evaluating JavaScript. The on-style methods register callbacks that later
 * call the page's listener function, and the matching off methods clear them. Loading success goes
 * to WebViewLoadingTracker, and AppsFlyer events go straight to AppsFlyerTracker.
 */
package com.liulishuo.lingochamp.web.jsbridge

import com.liulishuo.brick.util.JsonUtils
import com.liulishuo.center.model.AppsFlyerModel
import com.liulishuo.center.model.PurchaseModel
import com.liulishuo.center.model.RestorePurchaseModel
import com.liulishuo.center.model.SkuParamsModel
import com.liulishuo.center.model.UserTripartiteModel
import com.liulishuo.lingochamp.web.model.AuthDataModel
import com.liulishuo.lingochamp.web.model.CloseWebViewParamsModel
import com.liulishuo.lingochamp.web.model.ConfigNavbarParamsModel
import com.liulishuo.lingochamp.web.model.DownloadModel
import com.liulishuo.lingochamp.web.model.GetRegisterTimeModel
import com.liulishuo.lingochamp.web.model.NavigateModel
import com.liulishuo.lingochamp.web.model.OnEventParamsModel
import com.liulishuo.lingochamp.web.model.OpenWebViewModel
import com.liulishuo.lingochamp.web.model.PlayVoiceModel
import com.liulishuo.lingochamp.web.model.PreviewImageModel
import com.liulishuo.lingochamp.web.model.ShareActivityModel
import com.liulishuo.lingochamp.web.model.ShareCommonModel
import com.liulishuo.lingochamp.web.model.ShareModel
import com.liulishuo.lingochamp.web.model.StartLessonModel
import com.liulishuo.lingochamp.web.model.StartRecordModel
import com.liulishuo.lingochamp.web.model.StopLessonModel
import com.liulishuo.lingochamp.web.model.SuccessModel
import com.liulishuo.lingochamp.web.model.ToggleNavigationModel
import com.liulishuo.lingochamp.web.model.TokenInvalidModel
import com.liulishuo.lingochamp.web.model.ZendeskFeedbackModel
import com.liulishuo.lingochamp.web.utils.WebViewLoadingTracker
import com.liulishuo.lingoweb.JsBridge
import com.liulishuo.lingoweb.WebMethod
import com.liulishuo.lingoweb.gson.GsonConvertFactory
import app.util3.isThrottled
import org.json.JSONObject
import app.tracking.AppsFlyerTracker

/**
 * The handler and tracker are fixed for the bridge's lifetime, while jsEvaluator is only passed on
 * to JsBridge.
 */
class LingoJsBridge(
    jsEvaluator: JsBridge.JsEvaluator,
    private val handler: LingoJsHandler,
    private val tracker: WebViewLoadingTracker,
) : JsBridge(jsEvaluator) {
    var lastClickTime: Long = 0

    /**
     * Registered at construction, before any page call reaches the methods below.
     */
    init {
        addConvertFactory(GsonConvertFactory())
    }

    /**
     * Nothing happens when the page sends no model or a model without a url.
     */
    @WebMethod("openWebview")
    fun openWebview(model: OpenWebViewModel?) {
        model?.url?.let {
            handler.openWebPage(it)
        }
    }

    /**
     * Media and recording calls pass the bridge so the handler can report results back to the
     * page, while stop and cancel calls pass nothing.
     */
    @WebMethod("playVoice")
    fun playVoice(palyVoiceModel: PlayVoiceModel) {
        handler.playVoice(this, palyVoiceModel)
    }

    @WebMethod("stopVoice")
    fun stopVoice() {
        handler.stopAudio()
    }

    @WebMethod("startRecord")
    fun startRecord(startRecordModel: StartRecordModel) {
        handler.startRecord(this, startRecordModel)
    }

    @WebMethod("stopRecord")
    fun stopRecord() {
        handler.stopRecord()
    }

    @WebMethod("cancelRecord")
    fun cancelRecord() {
        handler.cancelRecord()
    }


    @WebMethod("startRecordBySocket")
    fun startRecordBySocket(startRecordModel: StartRecordModel) {
        handler.startRecordBySocket(this, startRecordModel)
    }

    /**
     * Every string the handler reports is pushed to the page's listener as CompleteParams with
     * that string in opus. The listener name is captured once, from this call.
     */
    @WebMethod("on.socket")
    fun onSocket(param: OnEventParamsModel) {
        handler.onListenToLibraSocket(object : LingoJsHandler.StringCallback {
            override fun callback(opus: String): Boolean {
                this@LingoJsBridge.evaluateJavascript(param.listener, null,
                    StartRecordModel.CompleteParams(opus = opus)
                )
                return true
            }
        })
    }

    @WebMethod("getUserInfo")
    fun getUserInfo(params: SuccessModel) {
        handler.getUserInfo(this, params)
    }

    @WebMethod("getRegisterTime")
    fun getUserRegisterTime(params: GetRegisterTimeModel) {
        handler.getRegisterTime(this, params)
    }

    /**
     * The success callback is created only when the page named a success function; otherwise the
     * handler receives null.
     */
    @WebMethod("tokenInvalid")
    fun tokenInvalid(param: TokenInvalidModel) {
        handler.handleTokenInvalid(param, if (param.success == null) null else object : LingoJsHandler.VoidCallback {
            override fun callback(): Boolean {
                this@LingoJsBridge.evaluateJavascript(param.success)
                return true
            }
        })
    }

    /**
     * Event names map to handler listeners as follows: on.active to purchase, on.close to login,
     * on.suspend to close clicks, onInterest to premium updates and onClose to share. Each
     * callback evaluates the page function named in listener with no arguments.
     */
    @WebMethod("on.active")
    fun bindActive(param: OnEventParamsModel) {
        handler.onListenToPurchase(object : LingoJsHandler.VoidCallback {
            override fun callback(): Boolean {
                this@LingoJsBridge.evaluateJavascript(param.listener)
                return true
            }
        })
    }

    @WebMethod("on.close")
    fun bindClose(param: OnEventParamsModel) {
        handler.onListenToLogin(object : LingoJsHandler.VoidCallback {
            override fun callback(): Boolean {
                this@LingoJsBridge.evaluateJavascript(param.listener)
                return true
            }
        })
    }

    @WebMethod("on.suspend")
    fun bindSuspend(param: OnEventParamsModel) {
        handler.onCloseClick(object : LingoJsHandler.VoidCallback {
            override fun callback(): Boolean {
                this@LingoJsBridge.evaluateJavascript(param.listener)
                return true
            }
        })
    }

    @WebMethod("onInterest")
    fun onInterest(param: OnEventParamsModel) {
        handler.onListenToPremiumUpdate(object : LingoJsHandler.VoidCallback {
            override fun callback(): Boolean {
                this@LingoJsBridge.evaluateJavascript(param.listener)
                return true
            }
        })
    }

    /**
     * offInterest, off.active, off.close and off.suspend clear the listeners registered by
     * onInterest, on.active, on.close and on.suspend respectively.
     */
    @WebMethod("offInterest")
    fun offInterest() {
        handler.clearPremiumCallback()
    }

    /**
     * Although its name resembles on.close, this registers the share listener, not the login one.
     */
    @WebMethod("onClose")
    fun onClose(param: OnEventParamsModel) {
        handler.onListenToShare(object : LingoJsHandler.VoidCallback {
            override fun callback(): Boolean {
                this@LingoJsBridge.evaluateJavascript(param.listener)
                return true
            }
        })
    }

    @WebMethod("off.active")
    fun unBindActive() {
        handler.clearPurchaseCallback()
    }

    @WebMethod("off.close")
    fun unBindClose() {
        handler.clearLoginCallback()
    }

    @WebMethod("off.suspend")
    fun unBindSuspend() {
        handler.clearCloseCallback()
    }

    @WebMethod("configNavbar")
    fun configNavbar(param: ConfigNavbarParamsModel) {
        handler.configNavbar(param)
    }

    @WebMethod("navigate")
    fun navigate(param: NavigateModel) {
        handler.navigate(param)
    }

    @WebMethod("sendFeedback")
    fun sendFeedback(params: ZendeskFeedbackModel) {
        handler.submitZendeskFeedback(params)
    }

    @WebMethod("startLibra")
    fun startLibra(lessonModel: StartLessonModel) {
        handler.startLesson(lessonModel)
    }

    @WebMethod("stopLibra")
    fun stopLibra(lessonModel: StopLessonModel) {
        handler.stopLesson(this, lessonModel)
    }

    /**
     * Signal 1 runs onDetach on the handler first, while any other signal only finishes the
     * activity.
     */
    @WebMethod("closeWebview")
    fun closeWebView(param: CloseWebViewParamsModel) {
        if (param.signal == 1) {
            handler.onDetach()
        }
        handler.finishActivity()
    }

    /**
     * The handler's AuthDataModel is returned as this method's result rather than through a
     * callback.
     */
    @WebMethod("getAuthData")
    fun getAuthData(): AuthDataModel {
        return handler.getAuthData()
    }

    /**
     * Pausing and resuming study map to the handler's suspend start and end marks.
     */
    @WebMethod("pauseStudyLibra")
    fun pauseStudyLibra() {
        handler.markSuspendStart()
    }

    @WebMethod("recoverStudyLibra")
    fun recoverStudyLibra() {
        handler.markSuspendEnd()
    }

    @WebMethod("joinScholarship")
    fun joinScholarship() {
        handler.requestPermission()
    }


    @WebMethod("shareV2")
    fun shareV2(params: ShareCommonModel) {
        handler.shareCommon(this, params)
    }

    /**
     * A null model or a missing visible value hides the navbar, since both fall back to false.
     */
    @WebMethod("toggleNavbar")
    fun toggleNavbar(model: ToggleNavigationModel?) {
        handler.setNavBarVisible(model?.visible ?: false)
    }

    @WebMethod("closePtPresaleWebview")
    fun closePtPresaleWebview() {
        handler.closePage()
    }

    /**
     * The page's fields are passed to the tracker as a raw map, without conversion.
     */
    @WebMethod("trackLoadingSuccess")
    fun trackLoadingSuccess(param: Map<String, Any>) {
        tracker.markFrontSuccess(param)
    }

    /**
     * Builds a flat string map. Every key of params is copied with optString, so numbers and
     * nested objects become strings. The two flags are then added as true or false strings,
     * overwriting same-named keys from params. Example:
     * {"action":"tap","params":{"n":2},"isFBAnalytics":true} gives action tap with n="2",
     * isFBAnalytics="true" and isFirebaseAnalytics="false".
     */
    @WebMethod("doAction")
    fun doAction(param: JSONObject) {
        val action = JsonUtils.getString(param, "action")
        val otherParams = mutableMapOf<String, String>()
        val isFbAnalytics = JsonUtils.getBoolean(param, "isFBAnalytics", false)
        val isFirebaseAnalytics = JsonUtils.getBoolean(param, "isFirebaseAnalytics", false)
        // isNull is true both when params is absent and when it is JSON null. When present, it is
        // read with getJSONObject, which throws unless it is an object.
        if (!param.isNull("params")) {
            val paramsJson = param.getJSONObject("params")
            paramsJson.keys().forEach {
                otherParams[it] = paramsJson.optString(it)
            }
        }
        otherParams["isFBAnalytics"] = isFbAnalytics.toString()
        otherParams["isFirebaseAnalytics"] = isFirebaseAnalytics.toString()
        handler.doUmsAction(action, otherParams)
    }

    /**
     * Builds the same map as doAction, with pageName and category read as separate values.
     */
    @WebMethod("doPage")
    fun doPage(param: JSONObject) {
        val pageName = JsonUtils.getString(param, "pageName")
        val category = JsonUtils.getString(param, "category")
        val otherParams = mutableMapOf<String, String>()
        val isFbAnalytics = JsonUtils.getBoolean(param, "isFBAnalytics", false)
        val isFirebaseAnalytics = JsonUtils.getBoolean(param, "isFirebaseAnalytics", false)
        if (!param.isNull("params")) {
            val paramsJson = param.getJSONObject("params")
            paramsJson.keys().forEach {
                otherParams[it] = paramsJson.optString(it)
            }
        }
        otherParams["isFBAnalytics"] = isFbAnalytics.toString()
        otherParams["isFirebaseAnalytics"] = isFirebaseAnalytics.toString()
        handler.doPageAction(pageName, category, otherParams)
    }

    @WebMethod("previewImage")
    fun previewImage(imagesModel: PreviewImageModel) {
        handler.previewImage(imagesModel)
    }

    @WebMethod("downloadImage")
    fun downloadImage(params: DownloadModel) {
        handler.downloadImage(this, params)
    }

    @WebMethod("share")
    fun share(params: ShareModel) {

    }

    @WebMethod("getSkuProducts")
    fun getSkuProducts(param: SkuParamsModel) {
        handler.getSkuDetail(this, param)
    }

    @WebMethod("purchase")
    fun purchase(param: PurchaseModel) {
        handler.onPurchaseClick(this, param)
    }

    @WebMethod("getTripartites")
    fun getTripartites(model: UserTripartiteModel) {
        handler.getTripartites(this, model)
    }

    @WebMethod("restorePurchase")
    fun restorePurchase(param: RestorePurchaseModel) {
        handler.restorePurchase(this, param)
    }

    @WebMethod("notifyInterestsChanged")
    fun notifyInterestsChanged() {
        handler.refreshPremiumStatus()
    }

    @WebMethod("shareActivity")
    fun shareActivity(params: ShareActivityModel) {
        // Calls that isThrottled rejects are dropped before reaching the handler.
        if (isThrottled()) {
            return
        }
        handler.onShareActivity(this, params)
    }
    /**
     * The page reporting itself loaded triggers the handler's refresh event.
     */
    @WebMethod("pageLoaded")
    fun pageLoaded() {
        handler.postRefreshEvent()
    }

    /**
     * Sent straight to AppsFlyerTracker with the page's action and params, bypassing the handler.
     */
    @WebMethod("appsFlyerEvent")
    fun appsFlyerEvent(eventModel: AppsFlyerModel) {
        AppsFlyerTracker.trackEvent(eventModel.action, eventModel.params)
    }

}
