/*
 * Navigation request with a url, a flag for closing the webview and optional string parameters,
 * plus a feedback page path constant.
 */
package com.liulishuo.alix.model

data class NavigateModel(
    val url: String,
    val closeWebview: Boolean,
    val param: Map<String, String>?
) {
    companion object {
        const val FEEDBACK_PAGE = "/feedback_page"
    }
}
