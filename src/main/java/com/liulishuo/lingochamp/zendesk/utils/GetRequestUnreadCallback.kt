/*
 * Turns the device's request updates into the unread list for Flutter, keeping only entries the
 * SDK reports as unread. Each kept entry becomes an LCZendeskUnreadRequestModel of key and value.
 * An error sends an empty default result model.
 */
package com.liulishuo.lingochamp.zendesk.utils

import com.liulishuo.lingochamp.zendesk.model.LCZendeskUnreadRequestModel
import com.liulishuo.lingochamp.zendesk.model.LCZendeskUnreadRequestResultModel
import io.flutter.plugin.common.MethodChannel
import com.zendesk.service.ErrorResponse
import com.zendesk.service.ZendeskCallback
import zendesk.support.RequestUpdates

class GetRequestUnreadCallback(
    private val result: MethodChannel.Result
) : ZendeskCallback<RequestUpdates>() {
    override fun onError(errorResponse: ErrorResponse?) {
        result.success(LCZendeskUnreadRequestResultModel())
    }

    override fun onSuccess(updates: RequestUpdates) {
        val ids = updates.requestUpdates
        result.success(
            LCZendeskUnreadRequestResultModel(ids.filter {
                updates.isRequestUnread(it.key)
            }.map { entry -> LCZendeskUnreadRequestModel(entry.key, entry.value) })
        )
    }
}
