/*
 * Failure categories a billing flow can report, covering cancellation, Google Play support
 * problems and order errors.
 */
package com.liulishuo.center.billing;

public enum ErrorCategory {
    ERROR,
    SKU_DETAIL_EMPTY,
    CANCELED,
    GOOGLE_PLAY_NOT_SUPPORT,
    FEATURE_NOT_SUPPORT,
    DUPLICATE_SUBSCRIBE,
    GOOGLE_PLAY_ACCOUNT_OCCUPIED,
    CREATE_ORDER_ID_ERROR,
    VERIFY_ORDER_ERROR
}
