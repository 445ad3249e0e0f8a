/*
 * Matches names case-insensitively; unknown names fall back to EN.
 */
package com.liulishuo.center.router

fun parseLanguage(language: String): LinkLanguage {
    return LinkLanguage.values().firstOrNull { it.name.equals(language, ignoreCase = true) } ?: LinkLanguage.EN
}
