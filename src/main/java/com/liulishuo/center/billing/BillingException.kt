/*
 * A billing failure carrying a category, a numeric code (default 0) and a log message.
 */
package com.liulishuo.center.billing

class BillingException(val errorCategory: ErrorCategory, val errorCode: Int = 0,
                       val logMessage: String) : Throwable(logMessage) {
                        }
