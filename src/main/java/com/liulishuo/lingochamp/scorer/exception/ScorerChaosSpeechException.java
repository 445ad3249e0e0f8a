/*
 * A ScorerException subtype that can be caught on its own; both constructors pass straight to the
 * parent's message rules.
 */
package com.liulishuo.lingochamp.scorer.exception;

public class ScorerChaosSpeechException extends ScorerException {
  public ScorerChaosSpeechException(String detailMsg) {
    super(detailMsg);
  }

  public ScorerChaosSpeechException(String functionName, String detailMsg) {
    super(functionName, detailMsg);
  }
}
