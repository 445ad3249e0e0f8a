/*
 * Connects the Alix SDK to the host app. init builds a UserSession and an AlixTracker, passes them
 * with AlixConfig to AlixSdk.init, and then installs an AlixDelegate. Tracker calls are flattened
 * into ordered string maps for UMS analytics: actions go to UmsTracker and page views to
 * UmsAgent2. The delegate routes deep links, report pages, record-permission prompts, WebView
 * errors, presale entrances and study-time records into app helpers. It also keeps a running
 * study-duration counter and pushes access tokens into AlixConfig.tokenSubject.
 */
package com.liulishuo.lingochamp.alix

import android.annotation.SuppressLint
import android.app.Activity
import android.app.Application
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import androidx.fragment.app.FragmentActivity
import api.ApiManager
import analytics.UmsTracker
import app.build.AppContextHolder
import app.prefs.AdminConfig
import app.util4.ActivityChecker
import permission.PermissionCallback
import com.liulishuo.alix.AlixDelegate
import com.liulishuo.alix.AlixSdk
import com.liulishuo.alix.AlixTracker
import com.liulishuo.alix.UserSession
import com.liulishuo.center.api.CourseKind
import com.liulishuo.center.api.PlanCourseModel
import com.liulishuo.center.api.StudyPlanApi
import com.liulishuo.center.helper.UserHelper
import com.liulishuo.center.model.EntranceType
import com.liulishuo.center.report.MoreReportActivity
import com.liulishuo.center.report.MoreSource
import com.liulishuo.center.router.LCRouter
import com.liulishuo.center.utils.AssetWebResourceLoader
import com.liulishuo.center.utils.DataEventUtils
import com.liulishuo.center.utils.LearningTimeUtils
import com.liulishuo.center.utils.PremiumInterestHelper
import com.liulishuo.center.utils.PresaleEntrance
import com.liulishuo.center.utils.flutterKey
import com.liulishuo.net.api.TokenInterceptor
import com.liulishuo.ui.dialog.CommonErrorDialog
import com.liulishuo.ui.subscriber.subscribeSilently
import com.liulishuo.ums.UmsAgent2
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import io.reactivex.subjects.PublishSubject
import learn.recordguide.RecordPermissionHelper
import org.json.JSONObject
import plugin.PluginRegistry

object AlixContext {

    fun init(application: Application) {
        val userSession = object : UserSession {
            override fun accessToken(): String? {
                return UserHelper.getAccessToken()
            }

            // userType is "2C" when isTwoCAccount is true and "2B" otherwise; all three values are
            // evaluated on every call.
            override fun userProperties(): Map<String, Any?>? {
                return mapOf(
                    "userType" to if (UserHelper.isTwoCAccount) "2C" else "2B",
                    "hasPcInterests" to PremiumInterestHelper.hasPcInterests(),
                    "hasAlixInterests" to PremiumInterestHelper.hasAlixInterests()
                )
            }


            override fun loginName(): String? {
                // takeIf turns an empty guest login into null, so the elvis falls back to
                // ApiManager's user; for example, a guest login of "" yields the ApiManager login,
                // and the result is null when both are missing.
                return UserHelper.getGuestRes()?.login
                    .takeIf { !it.isNullOrEmpty() } ?: (ApiManager.getUser()?.login)
            }

        }

        val tracker = object : AlixTracker {
            override fun logEvent(category: String, eventDefId: String, params: Map<String, Any>) {
                umsTrackAction(category, eventDefId, params)
            }

            override fun logPageView(category: String, eventDefId: String, params: Map<String, Any>) {
                umsTrackPage(category, eventDefId, params)
            }

            // Errors are only written to the debug log and are never sent to UMS.
            override fun logError(category: String, eventDefId: String, params: Map<String, Any>) {
                AlixLog.debug("AlixContext", "category = $category, eventDefId = $eventDefId, params = $params")
            }
        }

        AlixSdk.init(application, AlixConfig, userSession, tracker)

        setAlixDelegate()
    }

    /**
     * Builds the map in insertion order: page_name ("" if absent), category, the keys decoded from
     * the JSON in "params", then every other top-level entry. For example, page_name "p",
     * action_name "click" and params "{\"a\":\"1\"}" give action "click" with {page_name=p,
     * category=<arg>, a=1, action_name=click}.
     */
    private fun umsTrackAction(category: String, eventDefId: String, params: Map<String, Any>) {
        val pageName = params["page_name"]?.toString() ?: ""
        val umsCategory = params["category"]?.toString() ?: category
        // The action name falls back to eventDefId; a supplied action_name is also copied into the
        // map by the loop below.
        val actionName = params["action_name"]?.toString() ?: eventDefId
        val umsParams = LinkedHashMap<String, String>()
        umsParams["page_name"] = pageName
        umsParams["category"] = umsCategory
        // "params" carries extra key/values encoded as a JSON string
        val paramsString = params["params"] as? String
        if (paramsString != null) {
            try {
                val paramsJson = JSONObject(paramsString)
                val keys = paramsJson.keys()
                while (keys.hasNext()) {
                    val key = keys.next()
                    umsParams[key] = paramsJson.getString(key)
                }
            } catch (ex: Throwable) {
                AlixLog.error("AlixContext", ex, "Ums action params json encoding error")
            }
        }
        // Top-level entries are written after the JSON keys, so they overwrite any JSON key with
        // the same name; page_name and category are rewritten in place with their raw values.
        for ((key, value) in params) {
            if (key != "params") {
                try {
                    umsParams[key] = value.toString()
                } catch (ex: Throwable) {
                    AlixLog.error("AlixContext", ex, "param value convert to String error")
                }
            }
        }
        UmsTracker.trackAction(actionName, umsParams)
    }

    /**
     * Unlike actions, only the JSON keys from "params" go into the map; page_name and category are
     * passed as separate arguments, other top-level entries are not copied, and eventDefId is not
     * read.
     */
    private fun umsTrackPage(category: String, eventDefId: String, params: Map<String, Any>) {
        val pageName = params["page_name"]?.toString() ?: ""
        val umsCategory = params["category"]?.toString() ?: category
        val umsParams = LinkedHashMap<String, String>()
        // "params" carries extra key/values encoded as a JSON string
        val paramsString = params["params"] as? String
        if (paramsString != null) {
            try {
                val paramsJson = JSONObject(paramsString)
                val keys = paramsJson.keys()
                while (keys.hasNext()) {
                    val key = keys.next()
                    umsParams[key] = paramsJson.getString(key)
                }
            } catch (ex: Throwable) {
                AlixLog.error("AlixContext", ex, "Ums page params json encoding error")
            }
        }
        UmsAgent2.trackPage(pageName, umsCategory, umsParams)
    }

    private fun setAlixDelegate() {
        AlixSdk.setDelegate(object : AlixDelegate() {
            // Milliseconds accumulated since the last recordLessonStart; it lives on this one
            // delegate object, so every lesson shares it.
            var studyDuration = 0L
            // 30 minutes in milliseconds
            val maxStudyDuration = 1000 * 60 * 30

            private val permissionCallbackMap = PublishSubject.create<String>()

            override fun openDeepLink(activity: Activity?, uri: Uri) {
                LCRouter.route(uri)
            }

            // The map is copied into a HashMap for the launch; with a null activity nothing is
            // opened.
            override fun openPage(activity: Activity?, umsMap: Map<String, String>) {
                val params = HashMap<String, String>().apply {
                    putAll(umsMap)
                }
                activity?.let {
                    MoreReportActivity.launch(it, MoreSource.ALIX_LESSON_REPORT, params)
                }
            }

            override fun setDebugEnabled(enable : Boolean) = PluginRegistry.getApp().setDebugMode(enable)

            override fun clearSession() {
                PluginRegistry.getApp().initApp()
            }

            override fun requestAuth(
                activity: FragmentActivity,
                scope: String?,
                requestCode: Int?,
                successCallback: (String) -> Unit,
                errorCallback: (Int, String) -> Unit
            ) {
            }

            @SuppressLint("CheckResult")
            override fun onResult(activity: Activity, result: PermissionCallback) {
                super.onResult(activity, result)
                val rootView = activity.findViewById<View>(android.R.id.content)
                object : RecordPermissionHelper(activity, rootView) {
                    override fun onDenialHandled() {
                        super.onDenialHandled()
                        result.onDenied()
                    }
                    override fun onGrantHandled() {
                        super.onGrantHandled()
                        PluginRegistry.getLearn().refreshRecordGuide()
                        result.onGranted()

                        // The flag is stored only after result.onGranted, and only on the grant
                        // path.
                        AdminConfig.putBoolean(flutterKey("flutter.bool.has_record_action"), true)
                    }
                }.whenReady { }
            }


            override fun interceptRequest(view: WebView, request: WebResourceRequest): WebResourceResponse? {
                // The asset loader's response, including null, is returned unchanged.
                return AssetWebResourceLoader.loadAsset(request)
            }

            override fun onNativeEvent(enterFrom: String) {
                AlixLog.info("AlixContext", "jumpPresale enterFrom: $enterFrom")
                // valueOf throws for a name that is not an EntranceType constant, so any unknown
                // enterFrom, for example "FOO", falls back to ALIX_TRAIL.
                val entrance = try {
                    EntranceType.valueOf(enterFrom)
                } catch (ex: Exception) {
                    EntranceType.ALIX_TRAIL
                }

                PresaleEntrance(AppContextHolder.getContext(), entrance).loadEntrance()
            }

            override fun recordLessonStart(lessonId: String) {
                super.recordLessonStart(lessonId)
                // Resetting the counter here restarts the 30-minute limit checked in
                // recordStudySectionDuration for each lesson start; the start-learn request is
                // subscribed with subscribeSilently and its result is not handled here.
                studyDuration = 0
                StudyPlanApi.instance()
                    .startLearn(PlanCourseModel(CourseKind.ALIX_COURSE, lessonId = lessonId))
                    .subscribeSilently()
            }

            override fun recordLessonEnd(lessonId: String) {
                super.recordLessonEnd(lessonId)
                // Posting to the main looper makes the upload worker enqueue run on the main
                // thread, whichever thread called recordLessonEnd.
                Handler(Looper.getMainLooper()).post {
                    DataEventUtils.enqueueUploadWorker()
                }
            }

            override fun onLoadError(
                view: WebView?,
                errorCode: Int,
                description: String?,
                failingUrl: String?
            ): Boolean {
                // Returning false leaves the error unhandled when there is no FragmentActivity. It
                // does the same when the activity is no longer alive or its state is saved, since
                // showing a DialogFragment after state is saved throws.
                val activity = view?.context as? FragmentActivity ?: return false

                if (!ActivityChecker.INSTANCE.isContextAlive(activity) || activity.supportFragmentManager.isStateSaved) return false

                // The failed page is replaced by a blank one before the dialog appears; each load
                // also goes through SensorsDataAutoTrackHelper.loadUrl2.
                view.loadUrl("about:blank")
                SensorsDataAutoTrackHelper.loadUrl2(view, "about:blank")

                val arg = Bundle()
                arg.putString("BUNDLE_TITLE", AppContextHolder.getString(com.liulishuo.sdk.R.string.network_error))
                arg.putString("BUNDLE_CONTENT", description.orEmpty())

                val commonErrorDialog = CommonErrorDialog.newInstance(arg)
                // Retry reloads failingUrl, or an empty string when it is null; closing the dialog
                // finishes the whole activity.
                commonErrorDialog.retryListener = {
                    val url = failingUrl.orEmpty()
                    view.loadUrl(url)
                    SensorsDataAutoTrackHelper.loadUrl2(view, url)
                }
                commonErrorDialog.closeListener = {
                    activity.finish()
                }
                commonErrorDialog.show(activity.supportFragmentManager, null)
                // Returning true tells the caller the error has been handled by this dialog.
                return true
            }

            override fun recordStudySectionDuration(lessonId: String, duration: Long, type: Int) {
                val lesson = try {
                    // A lessonId that is not a number drops the whole record after a debug log.
                    lessonId.toLong()
                } catch (ex: Throwable) {
                    AlixLog.debug("AlixContext", "recordStudyDuration: lessonId to long type error", ex)
                    return
                }
                // The limit is checked before adding, so the last accepted section can push the
                // total past it. For example, 1,700,000 plus 200,000 gives 1,900,000 and is
                // recorded, and the next call is rejected; a total of exactly 1,800,000 still
                // passes.
                if (studyDuration > maxStudyDuration) {
                    AlixLog.info("AlixContext", "recordStudyDuration over max duration limit: lessonId: $lessonId")
                    return
                }
                studyDuration += duration

                AlixLog.info("AlixContext", "alix lesson: $lessonId, learning time: $duration")
                // Duration is converted from milliseconds to seconds, so 90,000 becomes 90.0. Type
                // 1 goes to the business-English total and every other type to the regular Alix
                // session.
                if (type == 1) {
                    LearningTimeUtils.appendBusinessEnglishAlixTime(duration / 1000f, lesson, null)
                } else {
                    LearningTimeUtils.appendAlixSession(duration / 1000f, lesson)
                }
            }



            override fun setUserId(token: String) {
                // The value emitted is the stored access token, not the token argument. It is sent
                // only when the two differ and the stored token is valid; otherwise
                // ApiManager.getUser() is called and its result is discarded.
                if (token != UserHelper.getUser().accessToken && UserHelper.getUser().isTokenValid) {
                    AlixConfig.tokenSubject.onNext(UserHelper.getUser().accessToken)
                } else {
                    ApiManager.getUser()
                }
            }
        })
    }
}
