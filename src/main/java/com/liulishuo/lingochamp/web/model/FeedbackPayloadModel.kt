/*
 * Groups an id, subject and description with a list of ZendeskFieldModel entries.
 */
package com.liulishuo.lingochamp.web.model

data class FeedbackPayloadModel(
    val uuid: String,
    val subject: String,
    val description: String,
    val zendeskFields: List<ZendeskFieldModel>
)
