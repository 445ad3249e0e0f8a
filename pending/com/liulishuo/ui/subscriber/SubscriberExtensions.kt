package com.liulishuo.ui.subscriber

import io.reactivex.Single

fun Single<*>.subscribeSilently() {
    // Errors are only logged; no toast is shown.
    a(object : ErrorToastObserver<Any>(needToast = false) {})
}
