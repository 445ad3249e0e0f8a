package com.liulishuo.center.recorder.scorer;

/** A scorer could not produce its result; errorCode is the scoring engine's. */
public class EndException extends RuntimeException {
    private final int errorCode;

    public EndException(Throwable cause, int errorCode) {
        super(cause);
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
