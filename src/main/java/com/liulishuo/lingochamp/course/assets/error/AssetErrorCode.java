/*
 * Error codes for assets, from unknown and verification failures to download warnings and pauses.
 */
package com.liulishuo.lingochamp.course.assets.error;

public enum AssetErrorCode {
    UNKNOWN,
    VERIFY_FAILED,
    DOWNLOAD_FAILED,
    CDN_FETCH_LIST_FAILED,
    DOWNLOAD_WARN,
    DOWNLOAD_PAUSE
}
