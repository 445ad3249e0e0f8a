package com.liulishuo.lingochamp.zendesk.utils

import app.feedback.ZendeskModelMapper
import io.flutter.plugin.common.MethodChannel
import pe.a_2
import pe.f_2
import zendesk.support.Article

/**
 * An error and a null article both reply null, so Flutter cannot tell them apart.
 */
class GetArticleCallback(
    private val result: MethodChannel.Result
) : f_2<Article>() {
    override fun onError(errorResponse: a_2?) {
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
