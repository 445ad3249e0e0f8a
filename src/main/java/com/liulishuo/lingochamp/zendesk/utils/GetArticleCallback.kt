/*
 * Replies to the Flutter caller with one article mapped by ZendeskModelMapper.mapArticle. An SDK
 * error and a null article both reach Dart as a null success, so Dart cannot tell the two apart.
 */
package com.liulishuo.lingochamp.zendesk.utils

import app.feedback.ZendeskModelMapper
import io.flutter.plugin.common.MethodChannel
import com.zendesk.service.ErrorResponse
import com.zendesk.service.ZendeskCallback
import zendesk.support.Article

class GetArticleCallback(
    private val result: MethodChannel.Result
) : ZendeskCallback<Article>() {
    override fun onError(errorResponse: ErrorResponse?) {
        result.success(null)
    }

    override fun onSuccess(article: Article?) {
        result.success(
            if (article == null) null else ZendeskModelMapper.mapArticle(
                article
            )
        )
    }
}
