/*
 * Share fields that all default to null, except success, which has no default and cannot be
 * reassigned.
 */
package com.liulishuo.lingochamp.web.model

data class ShareActivityModel(
    var source: String? = null,
    var url: String? = null,
    var imgUrl: String? = null,
    var content: String? = null,
    val success: String,
    var hashtag: String? = null
)
