/*
 * Rethrows a runtime exception in test or debug builds; otherwise it hands the exception to
 * logError instead.
 */
package app.crash;

import app.build.BuildInfo;

public class ErrorReporter {

  public static void rethrowIfDebug(RuntimeException e) {
    if (BuildInfo.isTestEnvironment() || BuildInfo.isDebugMode()) {
      throw e;
    } else {
      logError(e);
    }
  }

  public static void logError(Throwable t) {
  }
}
