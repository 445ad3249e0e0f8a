// Stand-in for the Alix SDK's host delegate (the SDK is not in the tree), written from its callers:
// the lesson page asks the host app through it; the host (AlixContext) overrides what it handles.
package com.liulishuo.alix

import android.app.Activity
import android.net.Uri
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import androidx.fragment.app.FragmentActivity
import com.liulishuo.alix.internal.WebViewActivity
import com.liulishuo.alix.model.WebShareParamModel
import permission.PermissionCallback

abstract class AlixDelegate {
    open fun openDeepLink(activity: Activity?, uri: Uri) {}

    open fun openPage(activity: Activity?, umsMap: Map<String, String>) {}

    /** Opens another lesson web page in the SDK's web view. */
    open fun openWebPage(activity: Activity, url: String) {
        WebViewActivity.start(activity, url)
    }

    open fun share(
        activity: Activity,
        model: WebShareParamModel,
        successCallback: (String) -> Unit,
        errorCallback: (Int, String) -> Unit
    ) {
        errorCallback(-1, "share is not supported")
    }

    open fun setDebugEnabled(enable: Boolean) {}

    open fun clearSession() {}

    abstract fun requestAuth(
        activity: FragmentActivity,
        scope: String?,
        requestCode: Int?,
        successCallback: (String) -> Unit,
        errorCallback: (Int, String) -> Unit
    )

    /** Asks the host for the recording permission; the host answers through [result]. */
    open fun onResult(activity: Activity, result: PermissionCallback) {}

    open fun interceptRequest(view: WebView, request: WebResourceRequest): WebResourceResponse? = null

    open fun onNativeEvent(enterFrom: String) {}

    open fun recordLessonStart(lessonId: String) {}

    open fun recordLessonEnd(lessonId: String) {}

    /** Returns true when the host handled the load error itself. */
    open fun onLoadError(view: WebView?, errorCode: Int, description: String?, failingUrl: String?): Boolean = false

    open fun recordStudySectionDuration(lessonId: String, duration: Long, type: Int = 0) {}

    open fun setUserId(token: String) {}

    open fun onStart() {}
}
