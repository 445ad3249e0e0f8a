/*
 * A ScorerException subtype for separate catching; both constructors keep the parent's message
 * rules unchanged.
 */
package com.liulishuo.lingochamp.scorer.exception;

public class ScorerUncertainException extends ScorerException {
  public ScorerUncertainException(String detailMsg) {
    super(detailMsg);
  }

  public ScorerUncertainException(String functionName, String detailMsg) {
    super(functionName, detailMsg);
  }
}
