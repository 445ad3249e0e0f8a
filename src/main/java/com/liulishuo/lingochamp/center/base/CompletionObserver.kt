/*
 * Subscriber that runs the given callback only when the stream completes.
 */
package com.liulishuo.lingochamp.center.base

class CompletionObserver<T>(private val callback: () -> Unit) : DefaultSubscriber<T>() {
  override fun onCompleted() {
    callback()
  }
}
