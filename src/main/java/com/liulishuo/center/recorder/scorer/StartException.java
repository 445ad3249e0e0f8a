package com.liulishuo.center.recorder.scorer;

/** A scorer could not start (its model is not ready, or the scoring engine refused). */
public class StartException extends RuntimeException {
    public StartException(String message) {
        super(message);
    }

    public StartException(Throwable cause) {
        super(cause);
    }
}
