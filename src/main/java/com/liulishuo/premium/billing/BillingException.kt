/*
 * Throwable pairing a numeric error code with the log message passed up as its message.
 */
package com.liulishuo.premium.billing

class BillingException(
    val errorCode: Int,
    val logMessage: String
) : Throwable(logMessage) {
    override fun toString(): String {
        return "BillingException(errorCode=$errorCode, logMessage='$logMessage')"
    }
}
