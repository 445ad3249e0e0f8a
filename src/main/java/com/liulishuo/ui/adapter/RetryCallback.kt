package com.liulishuo.ui.adapter

/** Called when the user taps retry on a failed page. */
interface RetryCallback {
    fun retry()
}
