/*
 * Subscribe helpers for RxJava 1 streams: the Completable one logs completion or the error through
 * Logger2, and the Observable one uses DefaultSubscriber.
 */
package app.util

import com.liulishuo.lingochamp.center.base.DefaultSubscriber
import logging.Logger2
import rx.Completable
import rx.Observable
import rx.Subscription

/**
 * 带日志输出的 Completable Subscribe
 */
fun Completable.subscribeCompletableWithLog(): Subscription = this.subscribe({
  Logger2.info("SubscribeWithLog", "Completable onComplete")
}, {
  // Supplying this handler means the error is logged instead of being thrown as unhandled.
  Logger2.error("SubscribeWithLog", it, "Completable onError")
})

/**
 * 使用默认 subscriber 订阅
 */
fun Observable<*>.subscribeWithDefault(): Subscription =
  this.subscribe(DefaultSubscriber<Any>())
