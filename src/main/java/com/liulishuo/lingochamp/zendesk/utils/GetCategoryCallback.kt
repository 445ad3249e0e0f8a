/*
 * Answers a single-category lookup in the same shape GetCategoriesCallback uses, so Dart can read
 * both replies alike. A found category becomes a one-element list inside SingleFlutterBridgeModel.
 */
package com.liulishuo.lingochamp.zendesk.utils

import app.feedback.ZendeskModelMapper
import com.liulishuo.flutter_center.channel.result.SingleFlutterBridgeModel
import com.liulishuo.lingochamp.zendesk.model.LCZendeskCategoryModel
import io.flutter.plugin.common.MethodChannel
import com.zendesk.service.ErrorResponse
import com.zendesk.service.ZendeskCallback
import zendesk.support.Category

class GetCategoryCallback(
    private val result: MethodChannel.Result
) : ZendeskCallback<Category>() {
    override fun onSuccess(category: Category?) {

        result.success(
            SingleFlutterBridgeModel(
                if (category == null) {
                    arrayListOf<LCZendeskCategoryModel>()
                } else {
                    arrayListOf(
                        ZendeskModelMapper.mapCategory(
                            category
                        )
                    )
                }
            )
        )
    }

    override fun onError(errorResponse: ErrorResponse?) {
        result.success(null)
    }
}
