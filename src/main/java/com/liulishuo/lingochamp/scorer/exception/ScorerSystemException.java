/*
 * A ScorerException subtype that callers can catch apart from the others; both constructors only
 * forward to the parent.
 */
package com.liulishuo.lingochamp.scorer.exception;

public class ScorerSystemException extends ScorerException {
  public ScorerSystemException(String detailMsg) {
    super(detailMsg);
  }

  public ScorerSystemException(String functionName, String detailMsg) {
    super(functionName, detailMsg);
  }
}
