/*
 * Logs preparation errors from the upload Single and invokes the optional failure callback.
 */
package com.liulishuo.lingochamp.exercise.base.util

import com.liulishuo.ui.subscriber.SimpleSingleObserver
import logging.Logger2

class PostPerformanceSubscriber(private val onFailure: (() -> Unit)?) :
  SimpleSingleObserver<Boolean>() {
  override fun onError(e: Throwable) {
    Logger2.d("PerformanceUtil", "postPerformanceEvent error: $e")
    onFailure?.invoke()
  }
}
