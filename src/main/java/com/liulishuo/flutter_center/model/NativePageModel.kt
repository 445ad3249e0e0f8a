/*
 * Names a native page to open by a string key, such as the companion constants, together with an
 * arbitrary payload map.
 */
package com.liulishuo.flutter_center.model

/**
 * native页面跳转入参model
 *
 * */
data class NativePageModel(
    val page: String,
    val payload: Map<String, Any>
){
    companion object {
        // webview
        const val PAGE_WEB_VIEW = "PAGE_WEB_VIEW"
        // home
        const val PAGE_HOME = "PAGE_HOME"
        // terms
        const val PAGE_TERMS = "PAGE_TERMS"
        // privacy
        const val PAGE_PRIVACY = "PAGE_PRIVACY"
    }
}
