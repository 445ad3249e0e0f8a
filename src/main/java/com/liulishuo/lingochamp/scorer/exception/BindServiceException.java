/*
 * Unchecked exception whose message is always the text "BindServiceException".
 */
package com.liulishuo.lingochamp.scorer.exception;

public class BindServiceException extends RuntimeException {
  public BindServiceException() {
    super("BindServiceException");
  }
}
