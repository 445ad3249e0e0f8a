/*
 * Result with mutable, nullable token and success strings that both default to null.
 */
package com.liulishuo.alix.model

data class TokenInvalidModel(var token: String? = null, var success: String? = null) : JSResultModel()
