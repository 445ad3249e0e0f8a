package com.liulishuo.lingochamp.zendesk.model

/** One of the user's help-desk requests, as listed to Flutter (getAllRequest). */
data class LCZendeskNativeRequestModel(
    var id: String? = null,
    var requesterId: Long? = null,
    var subject: String? = null,
    var description: String? = null,
    var createdAt: String? = null,
    var commentCount: Int? = null
)
