package com.liulishuo.lingochamp.zendesk.utils

import com.liulishuo.flutter_center.channel.result.SingleFlutterBridgeModel
import io.flutter.plugin.common.MethodChannel
import pe.a_2
import pe.f_2

/**
 * Reports only success as true or any error as false; the Void value carries nothing.
 */
class DeleteVoteCallback(
    private val result: MethodChannel.Result
) : f_2<Void>() {
    override fun onError(errorResponse: a_2?) {
        result.success(SingleFlutterBridgeModel(false))
    }

    override fun onSuccess(v: Void?) {
        result.success(SingleFlutterBridgeModel(true))
    }
}
