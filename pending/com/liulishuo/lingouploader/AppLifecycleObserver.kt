/*
 * Starts a new upload flow when the app returns to the foreground after more than five minutes in
 * the background. ON_STOP stores an elapsed-realtime timestamp, and ON_START measures the gap from
 * it. The first ON_START only clears the skip flag. The uploader must be set before any later
 * ON_START.
 */
package com.liulishuo.lingouploader

import android.os.SystemClock

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent

import app.util2.LogFacade
import core.Uploader

/**
 * app生命周期监听，观察前台后台切换
 */
class AppLifecycleObserver: LifecycleObserver {

  lateinit var uploader: Uploader

  private var skipNextForeground: Boolean = true
  /**
   * Before the first ON_STOP this is 0; the first ON_START is skipped, so it is not measured from it.
   */
  private var backgroundedAt: Long = 0

  @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
  fun onAppBackground() {
    LogFacade.debug("onAppBackground")
    backgroundedAt = SystemClock.elapsedRealtime()
  }

  @OnLifecycleEvent(Lifecycle.Event.ON_START)
  fun onAppForeground() {
    LogFacade.debug("onAppForeground")
    if (!skipNextForeground) {
      val duration = SystemClock.elapsedRealtime() - backgroundedAt
      LogFacade.debug("onAppForeground duration = $duration")
      // 5 * 60 * 1000 = 300000 ms, so an absence of 300001 ms starts a flow and one of exactly
      // 300000 ms does not.
      if (duration > 5 * 60 * 1000) {
        uploader.createFlow().start()
      }
    }
    skipNextForeground = false
  }
}
