/*
 * A ScorerException subtype that can be caught on its own; each constructor forwards directly to
 * the parent.
 */
package com.liulishuo.lingochamp.scorer.exception;

public class ScorerUnknownException extends ScorerException {
  public ScorerUnknownException(String detailMsg) {
    super(detailMsg);
  }

  public ScorerUnknownException(String functionName, String detailMsg) {
    super(functionName, detailMsg);
  }
}
