/*
 * Lists the error kinds that a Flutter bridge call can report. Each kind carries a fixed numeric
 * code string, which getErrorCode returns to callers.
 */
package com.liulishuo.flutter_center.channel;

import org.jetbrains.annotations.NotNull;

/**
 * flutter 接口调用出错
 */
public enum FlutterBridgetError {

    PAGE_NOT_FOUND("2000"),

    THIRD_PART_LOGIN_ERROR("2001"),

    AWS_UPLOAD_ERROR("2002"),

    SHARE_CHECKIN_CANCEL("2003"),

    KNOWN_ERROR("2004");

    @NotNull
    private final String errorCode;

    FlutterBridgetError(String errorCode) {
        this.errorCode = errorCode;
    }

    @NotNull
    public final String getErrorCode() {
        return errorCode;
    }
}
