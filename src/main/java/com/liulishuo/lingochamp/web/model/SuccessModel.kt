/*
 * Wraps a single success string that is read-only and required, with no default.
 */
package com.liulishuo.lingochamp.web.model

data class SuccessModel(
        val success: String
)
