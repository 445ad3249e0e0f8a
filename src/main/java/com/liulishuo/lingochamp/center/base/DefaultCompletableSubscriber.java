/*
 * Completable subscriber that ignores completion and subscription and only logs errors under its
 * TAG, so subclasses override just the callbacks they need.
 */
package com.liulishuo.lingochamp.center.base;

import rx.CompletableSubscriber;
import rx.Subscription;

import logging.LogUtil;

public class DefaultCompletableSubscriber implements CompletableSubscriber {

  private static final String TAG = "DefaultCompletableSubscriber";

  @Override
  public void onCompleted() {
  }

  @Override public void onError(Throwable e) {
    LogUtil.e(TAG, e, "log onError");
  }

  @Override public void onSubscribe(Subscription d) {
  }
}
