/*
 * Response status: success is judged by the code string, and failure reasons are collected in
 * message.
 */
package com.liulishuo.lingochamp.pt.model

import java.io.Serializable

class StatusModel : Serializable {
    var code: String? = null
    var message: String? = null

    fun appendMessage(message: String) {
        this.message = if (this.message == null) {
            message
        } else {
            // Joins reasons with a colon, so appending "b" to "a" gives "a:b".
            String.format("%s:%s", this.message, message)
        }
    }

    fun isSucceed(): Boolean {
        // Compares with the enum name "SUCCESS", not its number 1.
        return StatusCode.SUCCESS.name == code
    }

    enum class StatusCode(
            private val code: Int) {
        UNKNOWN(0), SUCCESS(1), PT_ALREADY_STARTED(2), PT_NOT_STARTED(3), UNABLE_TO_GET_ACTIVITIES(4), INTERNAL_ERROR(5)
    }
}
