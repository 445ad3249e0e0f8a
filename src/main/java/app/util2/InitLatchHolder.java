/*
 * Shares one static CountDownLatch starting at one, so a single countDown releases every thread
 * awaiting it, and later awaits return at once.
 */
package app.util2;

import java.util.concurrent.CountDownLatch;

import org.jetbrains.annotations.NotNull;

public final class InitLatchHolder {

  @NotNull
  private static final CountDownLatch initLatch;

  @NotNull
  public static final CountDownLatch getInitLatch() {
    return initLatch;
  }

  static {
    initLatch = new CountDownLatch(1);
  }
}
