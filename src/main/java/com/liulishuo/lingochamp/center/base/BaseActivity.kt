/*
 * Activity base that collects Rx subscriptions and unsubscribes them all in onDestroy.
 */
package com.liulishuo.lingochamp.center.base

import rx.Subscription
import rx.subscriptions.CompositeSubscription

open class BaseActivity : com.liulishuo.ui.fragment.BaseActivity() {

  private val subscriptions by lazy { CompositeSubscription() }

  override fun onDestroy() {
    super.onDestroy()
    subscriptions.unsubscribe()
  }

  fun addSubscription(subscription: Subscription?) {
    // Null is ignored. With CompositeSubscription, anything added after onDestroy is unsubscribed
    // at once.
    subscription?.let { subscriptions.add(it) }
  }

}
