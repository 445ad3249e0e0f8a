package com.liulishuo.thanossdk

import com.liulishuo.thanossdk.utils.ThanosSelfLog
import java.util.concurrent.atomic.AtomicInteger

internal object ApiCallCounter {

  private val activeCount = AtomicInteger(0)

  @Volatile
  private var onIdleCallback: Runnable? = null

  fun isIdle() = activeCount.get() == 0

  /** A callback set after the count has already dropped to 0 runs at once, so it is not missed. */
  fun setOnIdleCallback(callback: Runnable?) {
    onIdleCallback = callback
    if (callback != null && isIdle()) {
      callback.run()
    }
  }

  fun increase() {
    val count = activeCount.incrementAndGet()
    ThanosSelfLog.info("ApiCallCounter") { "increase, count = $count" }
  }

  /**
   * The idle callback runs only when this call brings the count to exactly 0, and it runs on the
   * calling thread.
   */
  fun decrease() {
    val count = activeCount.decrementAndGet()
    ThanosSelfLog.info("ApiCallCounter") { "decrease, count = $count" }
    if (count == 0) {
      onIdleCallback?.run()
    }
  }
}
