package com.liulishuo.lingochamp.zendesk.model

/** The user's requests split by whether an agent has replied; empty by default. */
class LCZendeskRequestResultModel(
    var haveReplyList: List<LCZendeskNativeRequestModel> = ArrayList(),
    var noReplyList: List<LCZendeskNativeRequestModel> = ArrayList()
)
