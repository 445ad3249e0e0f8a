/*
 * Wraps a list of unread-request models, which is empty by default.
 */
package com.liulishuo.lingochamp.zendesk.model

class LCZendeskUnreadRequestResultModel(var result: List<LCZendeskUnreadRequestModel> = ArrayList())
