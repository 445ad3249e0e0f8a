/*
 * Holds one read-only listener string; equality and hashing depend only on it.
 */
package com.liulishuo.lingochamp.web.model

data class OnEventParamsModel(
    val listener: String
)
