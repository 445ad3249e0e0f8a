package com.liulishuo.lingochamp.zendesk.model

/** A request with unread replies: its id and the number of updates. */
data class LCZendeskUnreadRequestModel(var requestId: String, var count: Int)
