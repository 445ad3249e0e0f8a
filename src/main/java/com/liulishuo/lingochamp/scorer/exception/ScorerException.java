/*
 * Checked base type of the scorer exceptions.
 */
package com.liulishuo.lingochamp.scorer.exception;

import java.util.Locale;

public class ScorerException extends Exception {
  public ScorerException(String detailMsg) {
    super(detailMsg);
  }

  public ScorerException(String functionName, String detailMsg) {
    // Formats "name: detail"; for example, ("init", "failed") gives "init: failed".
    super(String.format(Locale.getDefault(), "%s: %s", functionName, detailMsg));
  }
}
