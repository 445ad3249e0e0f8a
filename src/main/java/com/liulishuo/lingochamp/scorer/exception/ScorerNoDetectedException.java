/*
 * A ScorerException subtype for separate catching; each constructor defers to the parent's message
 * formatting.
 */
package com.liulishuo.lingochamp.scorer.exception;

public class ScorerNoDetectedException extends ScorerException {
  public ScorerNoDetectedException(String detailMsg) {
    super(detailMsg);
  }

  public ScorerNoDetectedException(String functionName, String detailMsg) {
    super(functionName, detailMsg);
  }
}
