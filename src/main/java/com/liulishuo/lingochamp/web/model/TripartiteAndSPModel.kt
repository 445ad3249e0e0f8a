/*
 * Holds a list of keys that is empty by default, plus a required read-only success string.
 */
package com.liulishuo.lingochamp.web.model

data class TripartiteAndSPModel(
        var keys: List<String> = listOf<String>(),
        val success: String
)
