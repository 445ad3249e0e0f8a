/*
 * Wraps a feedback payload for a Zendesk feedback request.
 */
package com.liulishuo.lingochamp.web.model

data class ZendeskFeedbackModel(
        val feedbackPayload: FeedbackPayloadModel
)
