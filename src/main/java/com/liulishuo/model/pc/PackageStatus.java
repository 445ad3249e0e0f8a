/*
 * Renewal states of a package: unknown, auto-renewing or canceled.
 */
package com.liulishuo.model.pc;

public enum  PackageStatus {
    UNKNOW,
    AUTO_RENEWING,
    CANCELED
}
