/*
 * Maps the section list through ZendeskModelMapper.mapSection and replies with it inside
 * SingleFlutterBridgeModel. On error the reply is a bare null instead of a wrapper.
 */
package com.liulishuo.lingochamp.zendesk.utils

import app.feedback.ZendeskModelMapper
import com.liulishuo.flutter_center.channel.result.SingleFlutterBridgeModel
import io.flutter.plugin.common.MethodChannel
import com.zendesk.service.ErrorResponse
import com.zendesk.service.ZendeskCallback
import zendesk.support.Section

class GetSectionsCallback(
    private val result: MethodChannel.Result
) : ZendeskCallback<List<Section?>>() {
    override fun onError(errorResponse: ErrorResponse?) {
        result.success(null)
    }

    override fun onSuccess(list: List<Section?>?) {
        // A null list from the SDK yields a wrapper holding null rather than an empty list.
        result.success(SingleFlutterBridgeModel(list?.map {
            ZendeskModelMapper.mapSection(
                it!!
            )
        }))
    }
}
