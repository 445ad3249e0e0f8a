/*
 * Subscriber base that logs every callback: completion and each item at debug level, and errors at
 * error level together with the throwable.
 */
package com.liulishuo.lingochamp.center.base;

import rx.Subscriber;

import logging.LogUtil;

public class DefaultSubscriber<T> extends Subscriber<T> {

  private static final String TAG = "DefaultSubscriber";

  @Override public void onCompleted() {
    LogUtil.d(TAG, "onCompleted");
  }

  @Override public void onError(Throwable e) {
    LogUtil.e(TAG, e, "log onError");
  }

  @Override public void onNext(T t) {
    LogUtil.d(TAG, "onNext");
  }
}
