package com.liulishuo.lingochamp.zendesk.utils

import app.feedback.ZendeskModelMapper
import com.liulishuo.flutter_center.channel.result.SingleFlutterBridgeModel
import io.flutter.plugin.common.MethodChannel
import pe.a_2
import pe.f_2
import zendesk.support.Category

class GetCategoriesCallback(
    private val result: MethodChannel.Result
) : f_2<List<Category?>>() {
    override fun onError(errorResponse: a_2?) {
        result.success(null)
    }

    override fun onSuccess(list: List<Category?>?) {
        // A null list yields a model wrapping null, while a null element inside the list throws
        // through !!.
        result.success(SingleFlutterBridgeModel(list?.map {
            ZendeskModelMapper.mapCategory(
                it!!
            )
        }))
    }
}
