/*
 * Pairs a numeric Zendesk field id with its string value.
 */
package com.liulishuo.lingochamp.web.model

data class ZendeskFieldModel(
        val fieldId: Long,
        val fieldValue: String
)
