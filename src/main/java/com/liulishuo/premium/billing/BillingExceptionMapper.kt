/*
 * Turns any throwable into a BillingException: existing ones pass through unchanged, and others
 * are wrapped with code 0 and a "client error" prefix.
 */
@file:JvmName("BillingExceptionMapper")

package com.liulishuo.premium.billing

fun toBillingException(e: Throwable): BillingException {
    if (e is BillingException) {
        return e
    }
    return BillingException(
        0,
        "client error: ${e.localizedMessage}"
    )
}
