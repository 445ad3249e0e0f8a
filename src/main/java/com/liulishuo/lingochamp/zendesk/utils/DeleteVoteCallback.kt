/*
 * Answers a Flutter call once a vote deletion ends, sending a SingleFlutterBridgeModel that holds
 * true on success and false on error, so Dart always gets a success reply.
 */
package com.liulishuo.lingochamp.zendesk.utils

import com.liulishuo.flutter_center.channel.result.SingleFlutterBridgeModel
import io.flutter.plugin.common.MethodChannel
import com.zendesk.service.ErrorResponse
import com.zendesk.service.ZendeskCallback

class DeleteVoteCallback(
    private val result: MethodChannel.Result
) : ZendeskCallback<Void>() {
    override fun onError(errorResponse: ErrorResponse?) {
        result.success(SingleFlutterBridgeModel(false))
    }

    override fun onSuccess(v: Void?) {
        result.success(SingleFlutterBridgeModel(true))
    }
}
