/*
 * Carries a nullable title plus three flags, each defaulting to false when omitted.
 */
package com.liulishuo.lingochamp.web.model

data class ConfigNavbarParamsModel(
    val title: String?,
    val closeOnBack: Boolean = false,
    val hasCloseBtn: Boolean = false,
    val hasShareBtn: Boolean = false
)
