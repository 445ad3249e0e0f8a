// Stand-in for the maker's scoring library (com.liulishuo.lingoscorer): thrown when a scorer cannot
// produce its result, with the engine's error code.
package com.liulishuo.lingoscorer;

public class EndException extends Exception {
    private final int errorCode;

    public EndException(int errorCode, String message) {
        super(message);
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
