/*
 * Fragment base that unsubscribes its lazily created CompositeSubscription in onDestroy, after the
 * parent's teardown.
 */
package com.liulishuo.lingochamp.center.base

import rx.subscriptions.CompositeSubscription

open class BaseFragment : com.liulishuo.ui.fragment.BaseFragment() {

  private val subscriptions by lazy { CompositeSubscription() }

  override fun onDestroy() {
    super.onDestroy()
    subscriptions.unsubscribe()
  }

  override fun onDestroyView() {
    super.onDestroyView()
  }
}
