/*
 * Wraps a single success string in an immutable value type.
 */
package com.liulishuo.lingochamp.web.model

data class GetRegisterTimeModel(val success: String)
