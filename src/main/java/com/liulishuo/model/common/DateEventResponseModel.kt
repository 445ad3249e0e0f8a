/*
 * Adds a mutable uid to the status and success pair; all three fields have defaults.
 */
package com.liulishuo.model.common

data class DateEventResponseModel(
        val status: String = "",
        val success: Boolean = false,
        var uid: String = ""
)
