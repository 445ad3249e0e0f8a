/*
 * Both url and title default to null, so either one may be left out.
 */
package com.liulishuo.lingochamp.web.model

data class OpenWebViewModel(
    var url: String? = null,
    var title: String? = null
)
