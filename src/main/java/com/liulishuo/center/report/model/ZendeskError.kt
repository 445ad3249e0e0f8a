/*
 * Exception carrying an error code and reason, with detail as its message.
 */
package com.liulishuo.center.report.model

class ZendeskError(var errorCode: String, var reason: String?, var detail: String?) : Exception(detail)
