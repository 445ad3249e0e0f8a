package com.liulishuo.lingochamp.web.utils

/** State of one stage of a page load, as WebViewLoadingTracker reports it. */
enum class LoadingResult {
    Idle,
    Loading,
    Success,
    Error
}
