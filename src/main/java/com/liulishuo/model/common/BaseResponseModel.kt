/*
 * Holds a status string and a success flag, defaulting to empty and false.
 */
package com.liulishuo.model.common

data class BaseResponseModel(
        val status: String = "",
        val success: Boolean = false
)
