package com.liulishuo.lingochamp.zendesk.model

/** A help-desk ticket sent from Flutter (createRequest): custom fields by field id, local image paths. */
data class LCZendeskRequestModel(
    var subject: String? = null,
    var description: String? = null,
    var customField: Map<Long, String>? = null,
    var imagePaths: List<String>? = null
)
