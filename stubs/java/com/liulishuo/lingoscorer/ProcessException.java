// Stand-in for the maker's scoring library (com.liulishuo.lingoscorer): thrown when audio cannot be
// fed to a scorer, with the engine's error code.
package com.liulishuo.lingoscorer;

public class ProcessException extends Exception {
    private final int errorCode;

    public ProcessException(int errorCode, String message) {
        super(message);
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
